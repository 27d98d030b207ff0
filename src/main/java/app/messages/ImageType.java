/*
 * ImageType gives each image kind its wire number, 0 to 4; ImageAssetBuilder maps decoded numbers
 * to constants one by one, so a new constant needs a branch there.
 */
package app.messages;

import app.proto.PreferenceContext;
import app.proto.ProtocolEnum;

public enum ImageType implements ProtocolEnum {
    ICON(0),
    SCREENSHOT(1),
    SCREENSHOT_THUMBNAIL(2),
    PROMO_BADGE(3),
    BILING_ICON(4);

    public final int value;

    static {
        // Reading the descriptor forces the descriptor holder to initialize.
        PreferenceContext descriptor = Descriptors.fileDescriptor;
    }

    private ImageType(int number) {
        this.value = number;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
