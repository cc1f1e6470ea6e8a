package com.download.library;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int download_click_open = 2131820682;
        public static final int download_coming_soon_download = 2131820683;
        public static final int download_current_downloaded_length = 2131820684;
        public static final int download_current_downloading_progress = 2131820685;
        public static final int download_download_fail = 2131820686;
        public static final int download_file_download = 2131820687;
        public static final int download_paused = 2131820688;
        public static final int download_tips = 2131820689;
        public static final int download_trickter = 2131820690;

        private string() {
        }
    }

    public static final class xml {
        public static final int download_files_public = 2132017153;

        private xml() {
        }
    }
}
