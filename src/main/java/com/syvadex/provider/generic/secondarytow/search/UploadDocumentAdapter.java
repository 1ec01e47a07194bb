/*
 * Binds DocumentVo items to grid tiles that all use one layout, drawing each as either a camera
 * tile or a document tile by its displayType. Document tiles load local images with Picasso and
 * show remove controls only for items without a contentId. Taps go through one shared click
 * listener, which reads the view's id and tag and calls back to the PictureSelectionListener, such
 * as ReviewPhotos.
 */
package com.syvadex.provider.generic.secondarytow.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.provider.generic.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class UploadDocumentAdapter extends RecyclerView.Adapter<UploadDocumentAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DocumentVo> imgData;
    private PictureSelectionListener picture;

    /**
     * Display type values stored in DocumentVo; any value other than TYPE_CAPTURE is drawn as a
     * document.
     */
    public static int TYPE_CAPTURE = 1;
    public static int TYPE_NORMAL = 0;

    /**
     * Picture selector listener to open camera, delete and view documents
     */
    interface PictureSelectionListener {
        /**
         * Called from the camera tile.
         */
        void openCamera();
        /**
         * Receives the local image path set as the remove button's tag.
         */
        void deletePhotoFromGallery(String docId);
        /**
         * Receives the DocumentVo set as the tapped image's tag.
         */
        void viewUploadDocument(DocumentVo imageObject);
    }

    /**
     * Holds both sub-layouts of one tile; binding shows one of them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView vI_dl_docImage;
        private TextView vT_dl_removeText;
        private View vV_al_dividerview;
        private View vV_al_dividerview2;
        private View defaultLayout;
        private View addPicLayout;
        private TextView vT_dl_docspendingText;
        private TextView vT_dl_filename;


        ViewHolder(final View itemView) {
            super(itemView);
            vI_dl_docImage = (ImageView) itemView.findViewById(R.id.vI_dl_docImage);
            vT_dl_removeText = (TextView) itemView.findViewById(R.id.vT_dl_removeText);
            defaultLayout = itemView.findViewById(R.id.default_layout);
            addPicLayout = itemView.findViewById(R.id.add_new_layout);
            vT_dl_docspendingText = (TextView) itemView.findViewById(R.id.vT_dl_docspendingText);
            vT_dl_filename = (TextView) itemView.findViewById(R.id.vT_dl_filename);
            vV_al_dividerview = itemView.findViewById(R.id.vV_al_dividerview);
            vV_al_dividerview2 = itemView.findViewById(R.id.vV_al_dividerview2);
        }
    }

    public UploadDocumentAdapter(Context context, ArrayList<DocumentVo> data, PictureSelectionListener pictureSelectionListener) {
        this.context = context;
        // The list is kept by reference, so the owner changes it and then calls notify.
        this.imgData = data;
        this.picture = pictureSelectionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, displayType 1 gives TYPE_CAPTURE, and 0 or any other value gives
        // TYPE_NORMAL.
        return imgData.get(position).getDisplayType() == TYPE_CAPTURE ? TYPE_CAPTURE : TYPE_NORMAL;
    }

    @Override
    public UploadDocumentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.documentsadapter_layout, parent, false);
        // Both view types inflate the same layout, and onBindViewHolder chooses which part is
        // visible.
        UploadDocumentAdapter.ViewHolder vh = new UploadDocumentAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(UploadDocumentAdapter.ViewHolder holder, int position) {

        // Reset on every bind because holders are recycled between camera and document tiles.
        holder.defaultLayout.setVisibility(View.VISIBLE);
        if (getItemViewType(position) == TYPE_NORMAL) {

            DocumentVo document = imgData.get(position);

            if (!TextUtils.isEmpty(document.getImageUrl())) {
                holder.vI_dl_docImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Decoded from the file at 400 by 400 and center-cropped, with the document icon
                // shown until it loads.
                Picasso.with(context).load(new File(document.getImageUrl())).resize(400, 400).centerCrop().placeholder(R.drawable.largedocument_icon).into(holder.vI_dl_docImage);
            } else {
                // Without an image path, a centered document icon is shown instead.
                holder.vI_dl_docImage.setImageResource(R.drawable.largedocument_icon);
                holder.vI_dl_docImage.setScaleType(ImageView.ScaleType.CENTER);
            }

            // The tag carries the document to the click listener.
            holder.vI_dl_docImage.setTag(document);
            holder.vI_dl_docImage.setOnClickListener(onClickListener);

            // Items with a contentId come from the server, so the remove, pending and divider
            // controls are hidden.
            if (!TextUtils.isEmpty(document.getContentId())) {
                holder.vT_dl_removeText.setVisibility(View.GONE);
                holder.vT_dl_docspendingText.setVisibility(View.GONE);
                holder.vV_al_dividerview.setVisibility(View.GONE);
                holder.vT_dl_filename.setVisibility(View.GONE);
                holder.vT_dl_filename.setText(document.getImageName());
            } else {
                // Local items can be removed; the tag gives the path of the file to delete.
                holder.vT_dl_removeText.setVisibility(View.VISIBLE);
                holder.vT_dl_docspendingText.setVisibility(View.VISIBLE);
                holder.vV_al_dividerview.setVisibility(View.VISIBLE);
                holder.vT_dl_filename.setVisibility(View.GONE);
                holder.vT_dl_removeText.setTag(document.getImageUrl());
                holder.vT_dl_removeText.setOnClickListener(onClickListener);
            }
        } else {
            // Camera tile: the add layout is its only clickable part.
            holder.defaultLayout.setVisibility(View.GONE);
            holder.addPicLayout.setVisibility(View.VISIBLE);
            holder.addPicLayout.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return imgData.size();
    }

    /**
     * Dispatches on the clicked view id and reads the tag set in onBindViewHolder; other ids are
     * ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vT_dl_removeText:
                    String pictureUrl = (String) v.getTag();
                    picture.deletePhotoFromGallery(pictureUrl);
                    break;
                case R.id.add_new_layout:
                    picture.openCamera();
                    break;
                case R.id.vI_dl_docImage:
                    DocumentVo document = (DocumentVo) v.getTag();
                    picture.viewUploadDocument(document);
                    break;
            }
        }
    };

}
