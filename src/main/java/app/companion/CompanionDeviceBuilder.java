package app.companion;

import android.companion.AssociationRequest;
import android.companion.BluetoothDeviceFilter;
import android.companion.CompanionDeviceManager;

/**
 * Builders and the associate call of the companion-device API (API 26+), kept in one place so
 * callers check the API level once.
 */
public final class CompanionDeviceBuilder {
    private CompanionDeviceBuilder() {
    }

    public static BluetoothDeviceFilter.Builder newDeviceFilterBuilder() {
        return new BluetoothDeviceFilter.Builder();
    }

    public static AssociationRequest.Builder newRequestBuilder() {
        return new AssociationRequest.Builder();
    }

    /** One device is expected (the earbuds' address is in the filter). */
    public static AssociationRequest.Builder configureRequest(AssociationRequest.Builder builder) {
        return builder.setSingleDevice(true);
    }

    public static void associate(CompanionDeviceManager manager, AssociationRequest request,
            CompanionDeviceManager.Callback callback) {
        manager.associate(request, callback, null);
    }
}
