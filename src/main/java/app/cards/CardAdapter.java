/*
 * Adapts a list of Card objects to a RecyclerView whose view type is each card's own type number.
 * onCreateViewHolder inflates the layout for that type and wires its views into a type-specific
 * holder, and onBindViewHolder hands the holder to the card, calling onCreate once per card and
 * updateUI afterwards. onItemMove and onItemDismiss are called from CardTouchCallback and keep the
 * list and the RecyclerView notifications in step; saveCardState persists the order of the movable
 * cards. cards and context must be set before these run, since none of them checks for null.
 */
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
import com.samsung.accessory.fridaymgr.R;

public final class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {

    /**
     * Holds Card objects in display order, index 0 at the top; the list is raw, so every read
     * casts to Card.
     */
    public ArrayList cards;
    /**
     * Used only by saveCardState to reach shared preferences; holders take their own context from
     * the parent view.
     */
    public Context context;

    @Override
    public final int getItemCount() {
        return this.cards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The card's type doubles as the RecyclerView view type, so cards of the same type can
        // share recycled holders, and onCreateViewHolder must handle every type placed in the
        // list.
        return ((Card) this.cards.get(position)).type;
    }

    @Override
    public final void onBindViewHolder(CardViewHolder holder, int position) {
        CardViewHolder cardViewHolder = holder;
        Card card = (Card) this.cards.get(position);

        Log.i("Friday_CardMultiViewTypeAdapter", "onBindViewHolder() : Card(Type:" + card.type + ") <= " + cardViewHolder);
        // bound lives on the card, not the holder, so a card rebound to a recycled or new holder
        // after its first bind gets only updateUI, never a second onCreate, and the holder it
        // receives may differ from the one onCreate saw.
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

        // Types 0, 1, 2, 103 and 105 all inflate the same inline-cue layout and differ only in
        // holder class and the text and buttons set below; types 3, 4, 5 and 6 each have a layout
        // of their own. Any other type leaves viewHolder null.
        switch (viewType) {
            case 5:
                // Each row of the first settings menu gets its row layout, icon and label stored;
                // only the ambient-sound row also keeps a status text.
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_first_settings_menu, parent, false);
                FirstSettingsMenuCardHolder holder = new FirstSettingsMenuCardHolder(parent.getContext(), inflate);
                viewHolder = holder;
                inflate.findViewById(R.id.first_settings_menu_card_view);
                holder.rootView = inflate.findViewById(R.id.menu_list_advanced_divider);
                holder.notificationRow = inflate.findViewById(R.id.menu_list_notification_layout);
                holder.notificationIcon = inflate.findViewById(R.id.menu_list_notification_icon);
                holder.notificationLabel = inflate.findViewById(R.id.menu_list_notification_main_txt);
                holder.findMyGearRow = inflate.findViewById(R.id.menu_list_find_my_gear_layout);
                holder.findMyGearIcon = inflate.findViewById(R.id.menu_list_find_my_gear_icon);
                holder.findMyGearLabel = inflate.findViewById(R.id.menu_list_find_my_gear_txt);
                holder.touchpadRow = inflate.findViewById(R.id.menu_list_touchpad_layout);
                holder.touchpadIcon = inflate.findViewById(R.id.menu_list_touchpad_icon);
                holder.touchpadLabel = inflate.findViewById(R.id.menu_list_touchpad_main_txt);
                holder.ambientSoundRow = inflate.findViewById(R.id.menu_list_ambient_sound_layout);
                holder.ambientSoundIcon = inflate.findViewById(R.id.menu_list_ambient_sound_icon);
                holder.ambientSoundLabel = inflate.findViewById(R.id.menu_list_ambient_sound_main_txt);
                holder.ambientSoundStatus = inflate.findViewById(R.id.menu_list_ambient_sound_sub_txt);
                holder.advancedRow = inflate.findViewById(R.id.menu_list_advanced_layout);
                holder.advancedIcon = inflate.findViewById(R.id.menu_list_advanced_icon);
                holder.advancedLabel = inflate.findViewById(R.id.menu_list_advanced_main_txt);
                inflate.findViewById(R.id.menu_list_advanced_sub_txt);
                break;
            case 105:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false);
                SeamlessConnectionHolder seamlessHolder = new SeamlessConnectionHolder(parent.getContext(), inflate);
                viewHolder = seamlessHolder;
                // Only icon, title and action button are captured, and no text or visibility is
                // set here, so what shows comes from the layout until the card changes it.
                seamlessHolder.icon = (ImageView) inflate.findViewById(R.id.image_cancel);
                seamlessHolder.title = (TextView) inflate.findViewById(R.id.text_description);
                seamlessHolder.actionButton = (Button) inflate.findViewById(R.id.button_action);
                break;
            case 1:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false);
                OobeTipHolder oobeTipHolder = new OobeTipHolder(parent.getContext(), inflate);
                viewHolder = oobeTipHolder;
                oobeTipHolder.rootView = inflate.findViewById(R.id.layout_card_view);
                oobeTipHolder.icon = (ImageView) inflate.findViewById(R.id.image_cancel);
                TextView tv = (TextView) inflate.findViewById(R.id.text_description);
                oobeTipHolder.actionButton = (Button) inflate.findViewById(R.id.button_action);
                // The cancel control is the same ImageView as icon, and cardView the same view as
                // rootView, so either field reaches one view.
                oobeTipHolder.cancelButton = oobeTipHolder.icon;
                oobeTipHolder.cardView = oobeTipHolder.rootView;
                // Description and button label are set once at creation and stay on the holder
                // when it is recycled for another type-1 card.
                tv.setText(R.string.oobe_tip_card_desc);
                oobeTipHolder.actionButton.setVisibility(View.VISIBLE);
                oobeTipHolder.actionButton.setText(R.string.tutorial_card_start_btn_txt);
                break;
            case 0:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false);
                FotaTipHolder fotaHolder = new FotaTipHolder(parent.getContext(), inflate);
                viewHolder = fotaHolder;
                fotaHolder.icon = (ImageView) inflate.findViewById(R.id.image_cancel);
                fotaHolder.title = (TextView) inflate.findViewById(R.id.text_description);
                fotaHolder.cancelButton = fotaHolder.icon;
                Button button = (Button) inflate.findViewById(R.id.button_action);
                fotaHolder.actionButton = button;
                // The action button is shown with the update label from creation, while the
                // description TextView is only stored in title.
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.fota_card_view_update_button);
                break;
            case 4:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_equalizer, parent, false);
                EqualizerCardHolder equalizerCardHolder = new EqualizerCardHolder(parent.getContext(), inflate);
                viewHolder = equalizerCardHolder;
                equalizerCardHolder.contentLayout = (RelativeLayout) inflate.findViewById(R.id.equalizer_layout);
                equalizerCardHolder.rootView = inflate.findViewById(R.id.equalizer_card_view);
                equalizerCardHolder.titleText = (TextView) inflate.findViewById(R.id.volume_card_name);
                // The title is the only text the equalizer holder sets here; the dial, power
                // button and five text views are only captured.
                equalizerCardHolder.titleText.setText(parent.getContext().getString(R.string.equalizer_btn_text));
                equalizerCardHolder.dialView = (DialView) inflate.findViewById(R.id.dialview);
                equalizerCardHolder.powerButton = (ImageView) inflate.findViewById(R.id.equalizer_button);
                equalizerCardHolder.presetText1 = (TextView) inflate.findViewById(R.id.preset_txt_1);
                equalizerCardHolder.presetText2 = (TextView) inflate.findViewById(R.id.preset_txt_2);
                equalizerCardHolder.leftBatteryText = (TextView) inflate.findViewById(R.id.preset_txt_3);
                equalizerCardHolder.rightBatteryText = (TextView) inflate.findViewById(R.id.preset_txt_4);
                equalizerCardHolder.batteryLabel = (TextView) inflate.findViewById(R.id.preset_txt_5);
                break;
            case 3:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_earbud, parent, false);
                EarbudCardViewHolder earbudCardViewHolder = new EarbudCardViewHolder(parent.getContext(), inflate);
                viewHolder = earbudCardViewHolder;
                // The earbud holder only captures views; nothing on it is set here.
                earbudCardViewHolder.container = inflate.findViewById(R.id.earbud_card_view);
                earbudCardViewHolder.title = (TextView) inflate.findViewById(R.id.device_info_txt);
                earbudCardViewHolder.value1 = (TextView) inflate.findViewById(R.id.main_battery_left_text);
                earbudCardViewHolder.value2 = (TextView) inflate.findViewById(R.id.main_battery_right_text);
                earbudCardViewHolder.thumbnailLeft = (ImageView) inflate.findViewById(R.id.main_device_left_img);
                earbudCardViewHolder.iconSecondary = (ImageView) inflate.findViewById(R.id.main_device_right_img);
                earbudCardViewHolder.iconTertiary = (ImageView) inflate.findViewById(R.id.main_device_left_noti_img);
                earbudCardViewHolder.iconQuaternary = (ImageView) inflate.findViewById(R.id.main_device_right_noti_img);
                earbudCardViewHolder.icon = (ImageView) inflate.findViewById(R.id.main_battery_left_img);
                earbudCardViewHolder.thumbnailRight = (ImageView) inflate.findViewById(R.id.main_battery_right_img);
                earbudCardViewHolder.iconQuinary = (ImageView) inflate.findViewById(R.id.main_connetion_img);
                earbudCardViewHolder.divider = inflate.findViewById(R.id.main_device_layout);
                earbudCardViewHolder.subtitle = (TextView) inflate.findViewById(R.id.earbud_card_touchpad_text);
                earbudCardViewHolder.actionButton = (Button) inflate.findViewById(R.id.earbud_card_button);
                break;
            case 2:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false);
                CleanEarWaxHolder earWaxHolder = new CleanEarWaxHolder(parent.getContext(), inflate);
                viewHolder = earWaxHolder;
                earWaxHolder.rootView = inflate.findViewById(R.id.layout_card_view);
                earWaxHolder.icon = (ImageView) inflate.findViewById(R.id.image_cancel);
                ((TextView) inflate.findViewById(R.id.text_description)).setText(R.string.clean_ear_wax_card_desc);
                break;
            case 103:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_inline_cue, parent, false);
                BiggerEartipsHolder biggerEartipsHolder = new BiggerEartipsHolder(parent.getContext(), inflate);
                viewHolder = biggerEartipsHolder;
                biggerEartipsHolder.rootView = inflate.findViewById(R.id.layout_card_view);
                biggerEartipsHolder.icon = (ImageView) inflate.findViewById(R.id.image_cancel);
                ((TextView) inflate.findViewById(R.id.text_description)).setText(R.string.using_bigger_eartips_card_desc);
                break;
            case 6:
                inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_second_settings_menu, parent, false);
                CardLayoutHolder settingsLinkHolder = new CardLayoutHolder(parent.getContext(), inflate);
                viewHolder = settingsLinkHolder;
                inflate.findViewById(R.id.play_music_from_card_view);
                settingsLinkHolder.titleText = (TextView) inflate.findViewById(R.id.badge_notification);
                settingsLinkHolder.rootLayout = (RelativeLayout) inflate.findViewById(R.id.menu_list_about_earbuds_layout);
                settingsLinkHolder.contentLayout = (RelativeLayout) inflate.findViewById(R.id.menu_list_app_version_layout);
                TextView secondRowLabel = (TextView) inflate.findViewById(R.id.menu_list_app_version_txt);
                // When Util.useAlternativeLabel returns true, the second row's label is replaced
                // at creation; otherwise the layout's text stays.
                if (Util.useAlternativeLabel()) {
                    secondRowLabel.setText(R.string.app_version_wlan_label);
                }
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    /**
     * Writes two preferences: the count of movable cards into preference_home, and their types in
     * list order through Util.setCardOrderPref. With cards of types 1, 3, 4, 5, 6 the saved count
     * is 4 and the saved order is 3, 4, 5, 6; an empty list saves a count of 0 and an empty array.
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
        // The boxed list is copied into an int array because setCardOrderPref takes int[].
        int size = list.size();
        int[] cardTypes = new int[size];
        for (int index = 0; index < size; index++) {
            cardTypes[index] = ((Integer) list.get(index)).intValue();
        }
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("preference_home", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The editor is taken before locking, and commit sits in finally so the count is written
        // synchronously even if putInt throws; the error is only logged.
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

    public final void onItemDismiss(int position) {
        Logger.log("Friday_CardMultiViewTypeAdapter", "onItemDismiss()");
        ArrayList list = this.cards;
        // get throws for a position outside the list before anything changes. onDestroy runs
        // before removal, so the card's Handler is cleared and unregistered while the card is
        // still in hand, and the RecyclerView hears of the removal after the list has shrunk.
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
        // contains compares by equals, so inserting a card already in the list at any position is
        // only logged and leaves the list unchanged. New cards go to index 0, above any tip card
        // already at the top.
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
        // Only a type 0, 1, 2, 103 or 105 card at index 0 redirects the target; if a movable card
        // is at the top, position 0 is used as given.
        if (toPosition == 0) {
            int topType = getItemViewType(0);
            if (topType == 0 || topType == 1 || topType == 2 || topType == 103 || topType == 105) {
                toPosition = 1;
            }
        }
        // Adjacent swaps slide the card one step at a time and shift each card in between by one.
        // From 3 to 0 with a type-1 card on top, toPosition becomes 1, swaps (3,2) then (2,1) put
        // the card at index 1, and notifyItemMoved(3, 1) reports the adjusted target.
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
