/*
 * Describes one image for an id-card recognition request: the image string is given at
 * construction, while the type and side start with defaults that setters may replace.
 */
package com.midanor.dtdataengine.body;

public class OcrBody {
    private String AI_IDCARD_IMAGE;
    /**
     * Type and side start with fixed defaults, so a caller that passes only the image still has
     * both values present.
     */
    private String AI_IDCARD_IMAGE_TYPE = "0";
    private String AI_IDCARD_SIDE = "FRONT";

    public OcrBody(String ai_idcard_image) {
        this.AI_IDCARD_IMAGE = ai_idcard_image;
    }

    public String getAI_IDCARD_IMAGE() {
        return AI_IDCARD_IMAGE;
    }

    public void setAI_IDCARD_IMAGE(String AI_IDCARD_IMAGE) {
        this.AI_IDCARD_IMAGE = AI_IDCARD_IMAGE;
    }

    public String getAI_IDCARD_IMAGE_TYPE() {
        return AI_IDCARD_IMAGE_TYPE;
    }

    public void setAI_IDCARD_IMAGE_TYPE(String AI_IDCARD_IMAGE_TYPE) {
        this.AI_IDCARD_IMAGE_TYPE = AI_IDCARD_IMAGE_TYPE;
    }

    public String getAI_IDCARD_SIDE() {
        return AI_IDCARD_SIDE;
    }

    public void setAI_IDCARD_SIDE(String AI_IDCARD_SIDE) {
        this.AI_IDCARD_SIDE = AI_IDCARD_SIDE;
    }
}
