// Stand-in for the Samsung DLC binder interface (com.sec.spp.push.dlc.api.IDlcService).
package app.dlc;

import android.os.IInterface;

public interface DlcService extends IInterface {
}
