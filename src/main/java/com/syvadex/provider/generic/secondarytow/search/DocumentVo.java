/*
 * Holds one tile of the review grid: a local or server document with its image path, name, capture
 * date, job fields and content id. Its display type tells the adapter whether to draw a camera
 * tile or a document tile. It is Parcelable so that single items and lists can travel in intent
 * extras, written and read field by field in one fixed order.
 */
package com.syvadex.provider.generic.secondarytow.search;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentVo implements Parcelable {

    /*
    * This VO holds an uploaded or captured image
    * */

    private int displayType;//This will allow to identify the type should be interpreted in UI

    private String imageUrl;//Image Url from SD Card
    private String imageName;//Image Name
    private String imageCaptureDate;//Image Capture Date
    private String docUploadType;//Type of the document
    private String poNumber;
    private String jobid;//JobId of the uploaded image
    private String jobNoType;
    /**
     * Non-empty for server documents; the adapter then hides the remove and pending controls.
     */
    private String contentId;


    /**
     * Used for the camera tile: new DocumentVo(UploadDocumentAdapter.TYPE_CAPTURE) gives
     * displayType 1.
     */
    public DocumentVo(final int displayType) {
        this.displayType = displayType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageCaptureDate() {
        return imageCaptureDate;
    }

    public void setImageCaptureDate(String imageCaptureDate) {
        this.imageCaptureDate = imageCaptureDate;
    }

    public String getDocUploadType() {
        return docUploadType;
    }

    public void setDocUploadType(String docUploadType) {
        this.docUploadType = docUploadType;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getJobNoType() {
        return jobNoType;
    }

    public void setJobNoType(String jobNoType) {
        this.jobNoType = jobNoType;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // displayType is written first so a copy read back keeps its type in the adapter.
        dest.writeInt(this.displayType);
        // The strings follow in the order the Parcel constructor reads them, so a new field must
        // be added at the same place in both methods.
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageName);
        dest.writeString(this.imageCaptureDate);
        dest.writeString(this.docUploadType);
        dest.writeString(this.poNumber);
        dest.writeString(this.jobid);
        dest.writeString(this.jobNoType);
        dest.writeString(this.contentId);
    }

    /**
     * Leaves displayType at 0, which the adapter treats as TYPE_NORMAL; ReviewPhotos.getFromSdcard
     * builds local photos this way.
     */
    public DocumentVo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes, or values shift into the wrong fields.
     */
    protected DocumentVo(Parcel in) {
        this.displayType = in.readInt();
        this.imageUrl = in.readString();
        this.imageName = in.readString();
        this.imageCaptureDate = in.readString();
        this.docUploadType = in.readString();
        this.poNumber = in.readString();
        this.jobid = in.readString();
        this.jobNoType = in.readString();
        this.contentId = in.readString();
    }

    /**
     * Required by Parcelable; intent extras and getParcelableArrayList use it to rebuild
     * instances.
     */
    public static final Creator<DocumentVo> CREATOR = new Creator<DocumentVo>() {
        @Override
        public DocumentVo createFromParcel(Parcel source) {
            return new DocumentVo(source);
        }

        @Override
        public DocumentVo[] newArray(int size) {
            return new DocumentVo[size];
        }
    };

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }
}
