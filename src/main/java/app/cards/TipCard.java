/*
 * One card class covers three tips. The constructor's type picks the value passed to Card and the
 * click handler code, and in onCreate and updateUI it picks which holder subclass the given holder
 * is cast to. Both lifecycle methods use the same switch, so the holder supplied for a type must
 * match it or the cast throws ClassCastException. clickListener is declared as SingleClickListener
 * but is always built as a SetupWizardClickHandler, which is what lets the cast at each
 * setOnClickListener call succeed.
 */
package app.cards;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.samsung.accessory.fridaymgr.R;
import com.samsung.accessory.fridaymgr.activity.InfoTabFragment;
import com.samsung.accessory.fridaymgr.activity.setupwizard.SetupWizardClickHandler;
import app.ui.SingleClickListener;

public final class TipCard extends Card {
                public final InfoTabFragment              fragment;
                public final SingleClickListener clickListener;
                // 0: clean ear wax tip, 1: seamless connection tip, otherwise: bigger eartips tip
                public final int                          type2;
                public CardViewHolder holder;

                public TipCard(InfoTabFragment fragment, int type) {
                        // Type maps to the Card value: 1 gives 105, 2 gives 103, and anything else
                        // gives 2; for example, type 0 and type 5 both give 2.
                        super(type == 1 ? 105 : (type == 2 ? 103 : 2));
                        this.type2 = type;
                        // Handler codes follow the same split: type 1 gets 7, type 2 gets 8, and
                        // every other type, including 0, gets 5. Type 2 and type 3 both show the
                        // bigger-eartips layout but carry different handler codes.
                        if(type==1){
                            this.clickListener = new SetupWizardClickHandler(7,this);
                        }else if(type==2){
                            this.clickListener = new SetupWizardClickHandler(8,this);
                        }else{
                            this.clickListener = new SetupWizardClickHandler(5,this);
                        }
                        this.fragment = fragment;

                }

                @Override
                public final void onCreate(Context context, CardViewHolder holder) {
                        // Each branch calls super.onCreate first and then casts and stores the
                        // holder, so this.holder always has the subclass of the branch taken.
                        switch(this.type2) {
                                case 0:
                                        super.onCreate(context, holder);
                                        Log.i("Friday_TipsCleanEarWaxCard", "onCreate()");
                                        this.holder = (CleanEarWaxHolder)holder;
                                        ((CleanEarWaxHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                    ((CleanEarWaxHolder)this.holder).rootView.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        break;
                                case 1:
                                        super.onCreate(context, holder);
                                        Log.i("Friday_TipsSeamlessConnection", "onCreate()");
                                        Fragment tipFragment = this.fragment;
                                        // The seamless tip text is two strings joined by two
                                        // newlines, which leaves one blank line between them;
                                        // updateUI builds the same string, so a rebind shows
                                        // identical text.
                                        String tipText = tipFragment.getString(R.string.tag_where_is_it);
                                    tipText=tipText + "\n\n" + tipFragment.getString(R.string.tip_music_join_history);
                                        // Once the holder is stored, it gets the text, a click
                                        // listener on both the icon and the action button, the
                                        // show-me label and a forced VISIBLE state; the same steps
                                        // repeat in updateUI.
                                        this.holder = (SeamlessConnectionHolder)holder;
                                        ((SeamlessConnectionHolder)this.holder).title.setText(tipText);
                                        ((SeamlessConnectionHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setText(R.string.tips_show_me);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setVisibility(View.VISIBLE);
                                        break;
                                default:
                                        super.onCreate(context, holder);
                                        Log.i("Friday_TipsUsingBiggerEartipsCard", "onCreate()");
                                        // Type 2 and every type other than 0 or 1 land here.
                                        this.holder = (BiggerEartipsHolder)holder;
                                        ((BiggerEartipsHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((BiggerEartipsHolder)this.holder).rootView.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                        }

                }

                @Override
                public final void updateUI(Context context, CardViewHolder holder) {
                        // updateUI repeats the onCreate steps per type, so a holder handed over on
                        // rebind gets the same text and listeners; the default branch, unlike the
                        // other two, writes no log line.
                        switch(this.type2) {
                                case 0:
                                        super.updateUI(context, holder);
                                        Log.i("Friday_TipsCleanEarWaxCard", "updateUI()");
                                        this.holder = (CleanEarWaxHolder)holder;
                                        // A rebind may bring a new holder: its views need the listeners too.
                                        ((CleanEarWaxHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((CleanEarWaxHolder)this.holder).rootView.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        break;
                                case 1:
                                        super.updateUI(context, holder);
                                        Log.i("Friday_TipsSeamlessConnection", "updateUI()");
                                        this.holder = (SeamlessConnectionHolder)holder;
                                        ((SeamlessConnectionHolder)this.holder).title.setText(this.fragment.getString(R.string.tag_where_is_it) + "\n\n" + this.fragment.getString(R.string.tip_music_join_history));
                                        ((SeamlessConnectionHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setText(R.string.tips_show_me);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((SeamlessConnectionHolder)this.holder).actionButton.setVisibility(View.VISIBLE);
                                        break;
                                default:
                                        super.updateUI(context, holder);
                                        this.holder = (BiggerEartipsHolder)holder;
                                        ((BiggerEartipsHolder)this.holder).icon.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                                        ((BiggerEartipsHolder)this.holder).rootView.setOnClickListener((SetupWizardClickHandler)this.clickListener);
                        }

                }
}
