package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.accessory.fridaymgr.activity.cards.DialView;

import app.receiver.Logger;
import com.samsung.accessory.friday.utils.Util;

import java.util.Collections;

import java.util.ArrayList;

/**
 * Multi-view-type card list. A card's type doubles as its view type, so the switch in e() is keyed
 * by card type.
 */
public final class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    public ArrayList cards;
    public Context context;

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return ((Card) this.cards.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(CardViewHolder holder, int position) {
        CardViewHolder cardViewHolder = holder;
        Card card = (Card) this.cards.get(position);

        Log.i("Friday_CardMultiViewTypeAdapter", "onBindViewHolder() : Card(Type:" + card.type + ") <= " + cardViewHolder);
        // onCreate runs once per Card instance, on its first bind. Rebinds and recycled holders
        // only get updateUI. The flag is never cleared here.
        if (!card.bound) {
            card.onCreate(cardViewHolder.context, cardViewHolder);
            card.bound = true;
        } else {
            card.updateUI(cardViewHolder.context, cardViewHolder);
        }
    }

    @Override
    public final CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("Friday_CardMultiViewTypeAdapter", "onCreateViewHolder()");

        CardViewHolder viewHolder = null;
        View inflate;

        // Unknown view types fall through to default and return null.
        switch (viewType) {
            case 5:
                // Type 5 uses its own layout. Rows, icons and labels are cached so the card can
                // update them without further lookups.
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427389, parent, false);
                FirstSettingsMenuCardHolder holder = new FirstSettingsMenuCardHolder(parent.getContext(), inflate);
                viewHolder = holder;
                inflate.findViewById(2131231075);
                holder.rootView = inflate.findViewById(2131231252);
                holder.notificationRow = inflate.findViewById(2131231268);
                holder.notificationIcon = inflate.findViewById(2131231267);
                holder.notificationLabel = inflate.findViewById(2131231269);
                holder.findMyGearRow = inflate.findViewById(2131231265);
                holder.findMyGearIcon = inflate.findViewById(2131231264);
                holder.findMyGearLabel = inflate.findViewById(2131231266);
                holder.touchpadRow = inflate.findViewById(2131231271);
                holder.touchpadIcon = inflate.findViewById(2131231270);
                holder.touchpadLabel = inflate.findViewById(2131231272);
                holder.ambientSoundRow = inflate.findViewById(2131231258);
                holder.ambientSoundIcon = inflate.findViewById(2131231257);
                holder.ambientSoundLabel = inflate.findViewById(2131231259);
                holder.ambientSoundStatus = inflate.findViewById(2131231260);
                holder.advancedRow = inflate.findViewById(2131231254);
                holder.advancedIcon = inflate.findViewById(2131231253);
                holder.advancedLabel = inflate.findViewById(2131231255);
                inflate.findViewById(2131231256);
                break;
            case 105:
                // Types 105, 1, 0, 2 and 103 all inflate this same layout, so they share its icon,
                // title and button ids.
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427390, parent, false);
                SeamlessConnectionHolder seamlessHolder = new SeamlessConnectionHolder(parent.getContext(), inflate);
                viewHolder = seamlessHolder;
                seamlessHolder.icon = (ImageView) inflate.findViewById(2131231126);
                seamlessHolder.title = (TextView) inflate.findViewById(2131231578);
                seamlessHolder.actionButton = (Button) inflate.findViewById(2131230874);
                break;
            case 1:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427390, parent, false);
                OobeTipHolder oobeTipHolder = new OobeTipHolder(parent.getContext(), inflate);
                viewHolder = oobeTipHolder;
                oobeTipHolder.rootView = inflate.findViewById(2131231165);
                oobeTipHolder.icon = (ImageView) inflate.findViewById(2131231126);
                TextView tv = (TextView) inflate.findViewById(2131231578);
                oobeTipHolder.actionButton = (Button) inflate.findViewById(2131230874);
                oobeTipHolder.cancelButton = oobeTipHolder.icon;
                oobeTipHolder.cardView = oobeTipHolder.rootView;
                // Title and button text are set once at creation, so they stay fixed for the
                // holder's lifetime whatever card is later bound.
                tv.setText(2131755392);
                oobeTipHolder.actionButton.setVisibility(View.VISIBLE);
                oobeTipHolder.actionButton.setText(2131755557);
                break;
            case 0:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427390, parent, false);
                FotaTipHolder fotaHolder = new FotaTipHolder(parent.getContext(), inflate);
                viewHolder = fotaHolder;
                fotaHolder.icon = (ImageView) inflate.findViewById(2131231126);
                fotaHolder.title = (TextView) inflate.findViewById(2131231578);
                fotaHolder.cancelButton = fotaHolder.icon;
                Button button = (Button) inflate.findViewById(2131230874);
                fotaHolder.actionButton = button;
                button.setVisibility(View.VISIBLE);
                button.setText(2131755226);
                break;
            case 4:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427388, parent, false);
                EqualizerCardHolder equalizerCardHolder = new EqualizerCardHolder(parent.getContext(), inflate);
                viewHolder = equalizerCardHolder;
                // Type 4 binds every view its card updates, including the dial, the preset texts
                // and both battery texts.
                equalizerCardHolder.contentLayout = (RelativeLayout) inflate.findViewById(2131231061);
                equalizerCardHolder.rootView = inflate.findViewById(2131231059);
                equalizerCardHolder.titleText = (TextView) inflate.findViewById(2131231671);
                equalizerCardHolder.titleText.setText(parent.getContext().getString(2131755189));
                equalizerCardHolder.dialView = (DialView) inflate.findViewById(2131230995);
                equalizerCardHolder.powerButton = (ImageView) inflate.findViewById(2131231058);
                equalizerCardHolder.presetText1 = (TextView) inflate.findViewById(2131231392);
                equalizerCardHolder.presetText2 = (TextView) inflate.findViewById(2131231393);
                equalizerCardHolder.leftBatteryText = (TextView) inflate.findViewById(2131231394);
                equalizerCardHolder.rightBatteryText = (TextView) inflate.findViewById(2131231395);
                equalizerCardHolder.batteryLabel = (TextView) inflate.findViewById(2131231396);
                break;
            case 3:
                // Type 3 fills the holder fields that EarbudCardViewHolder declares.
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427387, parent, false);
                EarbudCardViewHolder earbudCardViewHolder = new EarbudCardViewHolder(parent.getContext(), inflate);
                viewHolder = earbudCardViewHolder;
                earbudCardViewHolder.container = inflate.findViewById(2131231042);
                earbudCardViewHolder.title = (TextView) inflate.findViewById(2131230972);
                earbudCardViewHolder.value1 = (TextView) inflate.findViewById(2131231202);
                earbudCardViewHolder.value2 = (TextView) inflate.findViewById(2131231205);
                earbudCardViewHolder.thumbnailLeft = (ImageView) inflate.findViewById(2131231214);
                earbudCardViewHolder.iconSecondary = (ImageView) inflate.findViewById(2131231217);
                earbudCardViewHolder.iconTertiary = (ImageView) inflate.findViewById(2131231216);
                earbudCardViewHolder.iconQuaternary = (ImageView) inflate.findViewById(2131231219);
                earbudCardViewHolder.icon = (ImageView) inflate.findViewById(2131231200);
                earbudCardViewHolder.thumbnailRight = (ImageView) inflate.findViewById(2131231203);
                earbudCardViewHolder.iconQuinary = (ImageView) inflate.findViewById(2131231207);
                earbudCardViewHolder.divider = inflate.findViewById(2131231213);
                earbudCardViewHolder.subtitle = (TextView) inflate.findViewById(2131231041);
                earbudCardViewHolder.actionButton = (Button) inflate.findViewById(2131231040);
                break;
            case 2:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427390, parent, false);
                CleanEarWaxHolder earWaxHolder = new CleanEarWaxHolder(parent.getContext(), inflate);
                viewHolder = earWaxHolder;
                earWaxHolder.rootView = inflate.findViewById(2131231165);
                earWaxHolder.icon = (ImageView) inflate.findViewById(2131231126);
                ((TextView) inflate.findViewById(2131231578)).setText(2131755099);
                break;
            case 103:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427390, parent, false);
                BiggerEartipsHolder biggerEartipsHolder = new BiggerEartipsHolder(parent.getContext(), inflate);
                viewHolder = biggerEartipsHolder;
                biggerEartipsHolder.rootView = inflate.findViewById(2131231165);
                biggerEartipsHolder.icon = (ImageView) inflate.findViewById(2131231126);
                ((TextView) inflate.findViewById(2131231578)).setText(2131755575);
                break;
            case 6:
                inflate = LayoutInflater.from(parent.getContext()).inflate(2131427391, parent, false);
                CardLayoutHolder settingsLinkHolder = new CardLayoutHolder(parent.getContext(), inflate);
                viewHolder = settingsLinkHolder;
                inflate.findViewById(2131231383);
                settingsLinkHolder.titleText = (TextView) inflate.findViewById(2131230846);
                settingsLinkHolder.rootLayout = (RelativeLayout) inflate.findViewById(2131231251);
                settingsLinkHolder.contentLayout = (RelativeLayout) inflate.findViewById(2131231262);
                TextView secondRowLabel = (TextView) inflate.findViewById(2131231263);
                // The second row's label is chosen once, when the view is inflated. Rebinding does
                // not change it.
                if (Util.useAlternativeLabel()) {
                    secondRowLabel.setText(2131755043);
                }
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    /**
     * Saves only the movable cards, in on-screen order. For example, types [0, 3, 4, 105, 6] save
     * the order [3, 4, 6] with a count of 3.
     */
    public final void saveCardState() {
        Log.i("Friday_CardMultiViewTypeAdapter", "getCardPosition()::" + this.cards.size());
        // Fixed cards (types 0, 1, 2, 103 and 105) are not part of the saved order.
        ArrayList list = new ArrayList();
        for (int position = 0; position < this.cards.size(); position++) {
            int itemViewType = getItemViewType(position);
            if (!(itemViewType == 0 || itemViewType == 1 || itemViewType == 2 || itemViewType == 103 || itemViewType == 105)) {
                list.add(Integer.valueOf(itemViewType));
            }
        }
        int size = list.size();
        // Array order matches adapter order, so the saved order is the current display order.
        int[] cardTypes = new int[size];
        for (int index = 0; index < size; index++) {
            cardTypes[index] = ((Integer) list.get(index)).intValue();
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit() sits in finally, so the editor is committed even if putInt throws. It writes
        // synchronously, before the order itself is saved.
        synchronized (sharedPreferences) {
            try {
                editor.putInt("preference_home.num_of_card", size);
            } catch (Exception e) {
                Log.e("Friday_Util", "e : " + e);
            } finally {
                editor.commit();
            }
        }
        Log.i("Friday_Util", "setCardItemCount()::" + size);
        Util.setCardOrderPref(this.context, cardTypes);
    }

    /**
     * Position must be in range, or get throws. A card is destroyed before it leaves the list, so
     * its handler is unregistered first.
     */
    public final void onItemDismiss(int position) {
        Logger.log("Friday_CardMultiViewTypeAdapter", "onItemDismiss()");
        ArrayList list = this.cards;
        Card card = (Card) list.get(position);
        if (card != null) {
            card.onDestroy();
            list.remove(position);
            Logger.log("Friday_CardMultiViewTypeAdapter", "Card(Type:" + card.type + ") was removed!!");
        }
        notifyItemRemoved(position);
    }

    public final void onItemInsert(Card card) {
        Logger.log("Friday_CardMultiViewTypeAdapter", "onItemInsert()");
        ArrayList list = this.cards;
        // contains() uses equals, so re-inserting an equal card is a no-op. New cards always go to
        // the top.
        if (!list.contains(card)) {
            list.add(0, card);
            Logger.log("Friday_CardMultiViewTypeAdapter", "Card(Type:" + card.type + ") is inserted!!");
            notifyItemInserted(0);
        } else {
            Logger.log("Friday_CardMultiViewTypeAdapter", "Card(Type:" + card.type + ") is already inserted!!");
        }
    }

    /**
     * Moves a card while it is dragged (from CardMultiViewTypeAdapter). A tip card at the top stays
     * there, so a drop on position 0 lands below it.
     */
    public final void onItemMove(int fromPosition, int toPosition) {
        Logger.log("Friday_CardMultiViewTypeAdapter", "onItemMove()::" + fromPosition + " --> " + toPosition);
        if (toPosition == 0) {
            int topType = getItemViewType(0);
            if (topType == 0 || topType == 1 || topType == 2 || topType == 103 || topType == 105) {
                toPosition = 1;
            }
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(this.cards, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(this.cards, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }
}
