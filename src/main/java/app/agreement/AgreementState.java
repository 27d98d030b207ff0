/*
 * Plain holder for the mode-1 agreement flag, type, info string and two item lists.
 */
package app.agreement;

import java.util.ArrayList;
import java.util.List;

public final class AgreementState {
    public boolean agreed;
    public ArrayList agreedItems;
    public String agreement;
    public String agreementInfo;
    public List pendingItems;
}
