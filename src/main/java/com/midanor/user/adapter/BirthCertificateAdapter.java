/*
 * Shows a list of Base64-encoded images, one per row. Each string is decoded to a bitmap when its
 * row is bound and stretched to the screen's width and height.
 */
package com.midanor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midanor.dtbase.utils.Base64ImageUtil;
import com.midanor.dtbase.utils.BitmapUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;

import java.util.ArrayList;

public class BirthCertificateAdapter extends RecyclerView.Adapter<BirthCertificateAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds Base64 strings, not bitmaps, and keeps the caller's list reference, so the caller's
     * changes appear after a notify call.
     */
    private ArrayList<String> mBitmapList;

    public BirthCertificateAdapter(Context context, ArrayList<String> bitmapList) {
        mContext = context;
        mBitmapList = bitmapList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.data_adapter_birth_certificate, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Decoding and stretching run on every bind, so a row scrolled back into view decodes its
        // string again.
        Bitmap bitmap = BitmapUtil.stretchImage(Base64ImageUtil.INSTANCE.base64ToBitmap(mBitmapList.get(i)),
                Tools.getScreenWidth(mContext), Tools.getScreenHeight(mContext));
        viewHolder.mIvBitmap.setImageBitmap(bitmap);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mBitmapList == null ? 0 : mBitmapList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvBitmap;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvBitmap = itemView.findViewById(R.id.iv_birth);
        }
    }

}
