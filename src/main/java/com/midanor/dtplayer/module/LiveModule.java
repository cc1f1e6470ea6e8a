/*
 * Declares an empty class marked with the Module annotation under "Live".
 */
package com.midanor.dtplayer.module;

import com.midanor.annotation.Module;

@Module("Live")
public class LiveModule {
}
