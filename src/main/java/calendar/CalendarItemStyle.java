/*
 * Holds several separate helpers that share only a class. One builds a calendar item style from a
 * themed style resource, and another makes a one-segment line Path. A third deletes emoji spans
 * around the cursor for an input connection, and a fourth joins map entries into text. On an
 * instance, the kind code picks which group of static lookup tables assignDescriptors fills from a
 * file descriptor. It writes them in a fixed order, because nested lookups read fields stored
 * earlier in the same pass.
 */
package calendar;

import shape.CornerSize;
import shape.ShapeAppearanceModel;

import descriptor.DescriptorTables;
import descriptor.EnumOptionsProto;
import descriptor.EnumOptionsProtoBuilder;
import descriptor.EnumProto;
import descriptor.EnumProtoBuilder;
import descriptor.EnumValueOptionsProto;
import descriptor.EnumValueOptionsProtoBuilder;
import descriptor.EnumValueProto;
import descriptor.EnumValueProtoBuilder;
import descriptor.ExtensionRangeProto;
import descriptor.ExtensionRangeProtoBuilder;
import descriptor.FieldOptionsProto;
import descriptor.FieldOptionsProtoBuilder;
import descriptor.FieldProto;
import descriptor.FieldProtoBuilder;
import descriptor.FileDescriptor;
import descriptor.FileOptionsProto;
import descriptor.FileOptionsProtoBuilder;
import descriptor.FileProto;
import descriptor.FileProtoBuilder;
import descriptor.FileSetProto;
import descriptor.FileSetProtoBuilder;
import descriptor.MessageDescriptor;
import descriptor.MessageOptionsProto;
import descriptor.MessageOptionsProtoBuilder;
import descriptor.MessageProto;
import descriptor.MessageProtoBuilder;
import descriptor.MethodOptionsProto;
import descriptor.MethodOptionsProtoBuilder;
import descriptor.MethodProto;
import descriptor.MethodProtoBuilder;
import descriptor.NamePartProto;
import descriptor.NamePartProtoBuilder;
import descriptor.ServiceOptionsProto;
import descriptor.ServiceOptionsProtoBuilder;
import descriptor.ServiceProto;
import descriptor.ServiceProtoBuilder;
import descriptor.UninterpretedOptionProto;
import descriptor.UninterpretedOptionProtoBuilder;

import accessor.FieldAccessorTable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import app.asset.LoadCallback;

import format.Separators;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import market.App;
import market.AppBuilder;
import market.AppsRequest;
import market.AppsRequestBuilder;
import market.AppsResponse;
import market.AppsResponseBuilder;
import market.CategoriesRequest;
import market.CategoriesRequestBuilder;
import market.CategoriesResponse;
import market.CategoriesResponseBuilder;
import market.Category;
import market.CategoryBuilder;
import market.Comment;
import market.CommentBuilder;
import market.CommentsRequest;
import market.CommentsRequestBuilder;
import market.CommentsResponse;
import market.CommentsResponseBuilder;
import market.ExtendedInfo;
import market.ExtendedInfoBuilder;
import market.ImageRequest;
import market.ImageRequestBuilder;
import market.ImageResponse;
import market.ImageResponseBuilder;
import market.MarketTables;
import market.Request;
import market.RequestBuilder;
import market.RequestContext;
import market.RequestContextBuilder;
import market.RequestGroup;
import market.RequestGroupBuilder;
import market.Response;
import market.ResponseBuilder;
import market.ResponseContext;
import market.ResponseContextBuilder;
import market.ResponseGroup;
import market.ResponseGroupBuilder;
import market.SubCategoriesRequest;
import market.SubCategoriesRequestBuilder;
import market.SubCategoriesResponse;
import market.SubCategoriesResponseBuilder;

import res.StyleableRes;

import strings.StringBuilders;

import task.TaskInfo;

import util.Preconditions;
import util.ResourceUtils;

public class CalendarItemStyle implements LoadCallback {
    public static CalendarItemStyle instance;
    public static CalendarItemStyle secondInstance;
    /**
     * Chooses the branch of assignDescriptors. Kind 2 fills DescriptorTables, and any other value,
     * including the 10 set by the style constructor, fills MarketTables.
     */
    public final int kind;

    public CalendarItemStyle(int kind) {
        this.kind = kind;
    }

    /**
     * Reads one MaterialCalendarItem style resource and turns its attributes into a style object.
     * Missing insets, stroke width and shape resource ids fall back to 0. Colour attributes go
     * through ResourceUtils, which decides what an absent attribute yields.
     */
    public static CalendarItemStyle create(Context context, int styleResId) {
        // A zero id names no style, so it is refused before any attribute is read.
        Preconditions.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        // The TypedArray is lent by the platform and must be recycled exactly once, after the last
        // read below.
        TypedArray a = context.obtainStyledAttributes(styleResId, StyleableRes.MaterialCalendarItem);
        // getDimensionPixelOffset truncates the dimension to whole pixels, and an absent inset
        // reads as 0.
        int insetLeft = a.getDimensionPixelOffset(StyleableRes.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop = a.getDimensionPixelOffset(StyleableRes.MaterialCalendarItem_android_insetTop, 0);
        int insetRight = a.getDimensionPixelOffset(StyleableRes.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom = a.getDimensionPixelOffset(StyleableRes.MaterialCalendarItem_android_insetBottom, 0);
        // Rect takes left, top, right, bottom, which is the same order the four insets are read
        // in.
        Rect inset = new Rect(insetLeft, insetTop, insetRight, insetBottom);
        ColorStateList fillColor = ResourceUtils.getColorStateListFromArray(context, a, StyleableRes.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = ResourceUtils.getColorStateListFromArray(context, a, StyleableRes.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = ResourceUtils.getColorStateListFromArray(context, a, StyleableRes.MaterialCalendarItem_itemStrokeColor);
        // Unlike the insets, getDimensionPixelSize rounds, and a non-zero dimension never comes
        // out as 0 pixels. An absent width stays 0.
        int strokeWidth = a.getDimensionPixelSize(StyleableRes.MaterialCalendarItem_itemStrokeWidth, 0);
        // Both ids default to 0 when unset, and ShapeAppearanceModel.create receives them as they
        // are.
        int appearanceResId = a.getResourceId(StyleableRes.MaterialCalendarItem_itemShapeAppearance, 0);
        int appearanceOverlayResId = a.getResourceId(StyleableRes.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);
        // CornerSize(0) is the fallback corner size handed to create, and the returned builder is
        // built at once.
        ShapeAppearanceModel shapeAppearanceModel = ShapeAppearanceModel.create(context, appearanceResId, appearanceOverlayResId, new CornerSize(0)).build();
        // Recycled only after every attribute, including the shape ids, has been read; the array
        // must not be read after this point.
        a.recycle();
        // The constructor then runs each inset edge through a non-negativity check.
        return new CalendarItemStyle(fillColor, textColor, strokeColor, strokeWidth, shapeAppearanceModel, inset);
    }

    /**
     * Returns a new, open Path with one straight segment from the start point to the end point.
     * Nothing is closed, so filling it covers no area.
     */
    public static Path createLine(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Deletes the emoji spans around a collapsed selection. When counting in code points, surrogate pairs
     * count as one character and an unpaired surrogate makes the range invalid.
     */
    public static boolean handleDeleteSurroundingText(InputConnection inputConnection, Editable editable, int beforeLength,
            int afterLength, boolean inCodePoints) {
        // Stays false on every early exit: null arguments, negative lengths, a non-collapsed
        // selection, an invalid code-point range, or a range with no emoji span.
        boolean deleted = false;
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // Only a collapsed cursor is handled. -1 from Selection means there is no selection,
            // and a range selection falls through to return false.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                // Example: the chars are a, high surrogate, low surrogate, b, with the cursor at 3
                // and beforeLength 1. The scan steps to index 2 (a low half, so a pair opens),
                // then to index 1 (the high half, so the pair closes and the count reaches 0). The
                // start is 1 and the whole emoji is covered, whereas char mode would stop at 2 and
                // split the pair.
                if (inCodePoints) {
                    // Counts down the code points still to cover before the cursor. beforeLength
                    // is already known to be non-negative here, so the max only sets a floor.
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // On a normal exit, selectionStart holds the new range start. The statement
                    // after this labelled block runs only for an invalid range and marks it with
                    // -1.
                    startSearch: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            // Each pass of this outer loop starts with no half-seen pair. The
                            // inner break after a completed pair lands here and clears
                            // pendingPair.
                            invalidStart: while (true) {
                                int pendingPair = 0;
                                while (true) {
                                    // Enough code points are covered, and selectionStart already
                                    // points at the first char of the last one consumed.
                                    if (remainingBefore == 0) {
                                        break startSearch;
                                    }
                                    // Steps one char left. Running off the start clamps the start
                                    // to 0 if no pair is open. If a low half is waiting, its
                                    // partner is missing and the range is invalid.
                                    if (--selectionStart < 0) {
                                        if (pendingPair != 0) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break startSearch;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    // A low surrogate was just passed, so this char must be its
                                    // high half; the two then count as one code point.
                                    if (pendingPair != 0) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    // An ordinary char costs exactly one code point.
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // Going leftwards, a pair is met low half first, so a high
                                    // surrogate reached with no pair open is unpaired.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    // A low surrogate opens a pair, and the code point is counted
                                    // only when its high half is found next.
                                    pendingPair = 1;
                                }
                            }
                        }
                        // Reached only through break invalidStart or the failed bounds check
                        // above.
                        selectionStart = -1;
                    }
                    // The forward scan mirrors the backward one. Here selectionEnd advances past
                    // each char it consumes, so it finishes one past the last covered char.
                    int remainingAfter = Math.max(afterLength, 0);
                    // holds the text length while scanning, then the end of the range
                    end = editable.length();
                    endSearch: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd: while (true) {
                                int pendingPair = 0;
                                while (true) {
                                    // All code points after the cursor are covered, so the scanned
                                    // position becomes the range end.
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break endSearch;
                                    }
                                    // At the text end with no open pair, end keeps the text length
                                    // and the range stops there. A high half still open has no low
                                    // half, which makes the range invalid.
                                    if (selectionEnd >= end) {
                                        if (pendingPair != 0) {
                                            break invalidEnd;
                                        }
                                        break endSearch;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    // After a high surrogate, only its low half completes the code
                                    // point.
                                    if (pendingPair != 0) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // Going rightwards, a pair starts with its high half, so a low
                                    // surrogate seen first is unpaired.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    // The high half is stepped over now, and the count drops once
                                    // the low half follows.
                                    selectionEnd++;
                                    pendingPair = 1;
                                }
                            }
                        }
                        // Marks the end invalid; reached only through break invalidEnd or the
                        // failed bounds check.
                        end = -1;
                    }
                    // An unpaired surrogate on either side cancels the whole deletion, even when
                    // the other side scanned cleanly.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode just widens by the given lengths and clamps to the text. For
                    // example, cursor 5 with beforeLength 10 and afterLength 2 in a 6-char text
                    // gives the range 0 to 6.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                // Only emoji spans touching the range matter. Without any, the text is left
                // unchanged and false is returned.
                EmojiSpan[] spans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    // Widens the range until every found span lies inside it whole, so no emoji
                    // span is cut. For example, a span at 2 to 6 met by a range of 4 to 5 turns
                    // the range into 2 to 6.
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    // Clamps to the text again, since span bounds have replaced the earlier
                    // clamped values.
                    int deleteStart = Math.max(selectionStart, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The batch edit wraps the single delete so the input connection handles it as
                    // one edit.
                    inputConnection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * Each entry becomes key, key-value separator, value, with an entry separator between entries;
     * both separators come from Separators for the given style. An empty map gives null, not an
     * empty string. For entries a=1 and b=2, the first pass builds a, separator, 1, and the second
     * adds the entry separator, b, separator, 2, in the map's iteration order.
     */
    public static String joinEntries(Map map, int style) {
        String result = null;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // result is null only on the first entry, so that entry gets no leading entry
            // separator and its key is converted with toString directly.
            result = StringBuilders.of(StringBuilders.of(result == null ? entry.getKey().toString()
                    : StringBuilders.of(result.concat(Separators.entrySeparator(style))).append(entry.getKey()).toString())
                    .append(Separators.keyValueSeparator(style)).toString())
                    .append(entry.getValue()).toString();
        }
        return result;
    }

    /**
     * Takes each message descriptor by its position in the file, or by its position among a
     * parent's nested types, and stores it. It then builds a FieldAccessorTable from the
     * descriptor, a list of field names, and the message and builder classes. Positions are fixed,
     * so the file must list its messages in exactly this order; a shorter list fails with an index
     * error.
     */
    public void assignDescriptors(FileDescriptor file) {
        switch (kind) {
            case 2:
                {
                    // Stored first, because every later lookup in this branch reads message types
                    // through this static field.
                    DescriptorTables.file = file;
                    // Index 0 is read straight from the parameter, which is the same object just
                    // stored.
                    MessageDescriptor fileSetType = (MessageDescriptor) file.getMessageTypes().get(0);
                    new FieldAccessorTable(fileSetType, new String[]{"File"}, FileSetProto.class, FileSetProtoBuilder.class);
                    MessageDescriptor fileType = DescriptorTables.fileType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(1);
                    DescriptorTables.fileTable = new FieldAccessorTable(fileType,
                            new String[]{"Name", "Package", "Dependency", "MessageType", "EnumType", "Service",
                            "Extension", "Options"}, FileProto.class, FileProtoBuilder.class);
                    MessageDescriptor messageType = DescriptorTables.messageType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(2);
                    DescriptorTables.messageTable = new FieldAccessorTable(messageType,
                            new String[]{"Name", "Field", "Extension", "NestedType", "EnumType", "ExtensionRange",
                            "Options"}, MessageProto.class, MessageProtoBuilder.class);
                    // Reads messageType's nested types, so the messageType assignment just above
                    // must run before this line.
                    MessageDescriptor extensionRangeType = DescriptorTables.extensionRangeType = (MessageDescriptor) Collections
                            .unmodifiableList(Arrays.asList(DescriptorTables.messageType.nestedTypes)).get(0);
                    DescriptorTables.extensionRangeTable = new FieldAccessorTable(extensionRangeType,
                            new String[]{"Start", "End"}, ExtensionRangeProto.class, ExtensionRangeProtoBuilder.class);
                    MessageDescriptor fieldType = DescriptorTables.fieldType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(3);
                    DescriptorTables.fieldTable = new FieldAccessorTable(fieldType,
                            new String[]{"Name", "Number", "Label", "Type", "TypeName", "Extendee", "DefaultValue",
                            "Options"}, FieldProto.class, FieldProtoBuilder.class);
                    MessageDescriptor enumType = DescriptorTables.enumType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(4);
                    // Each table pairs one descriptor with its names and both classes; the tables
                    // from here to the end of the branch follow that same pattern at the next
                    // index.
                    DescriptorTables.enumTable = new FieldAccessorTable(enumType, new String[]{"Name", "Value", "Options"},
                            EnumProto.class, EnumProtoBuilder.class);
                    MessageDescriptor enumValueType = DescriptorTables.enumValueType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(5);
                    DescriptorTables.enumValueTable = new FieldAccessorTable(enumValueType,
                            new String[]{"Name", "Number", "Options"}, EnumValueProto.class, EnumValueProtoBuilder.class);
                    MessageDescriptor serviceType = DescriptorTables.serviceType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(6);
                    DescriptorTables.serviceTable = new FieldAccessorTable(serviceType,
                            new String[]{"Name", "Method", "Options"}, ServiceProto.class, ServiceProtoBuilder.class);
                    MessageDescriptor methodType = DescriptorTables.methodType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(7);
                    DescriptorTables.methodTable = new FieldAccessorTable(methodType,
                            new String[]{"Name", "InputType", "OutputType", "Options"}, MethodProto.class,
                            MethodProtoBuilder.class);
                    MessageDescriptor fileOptionsType = DescriptorTables.fileOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(8);
                    // From index 8 onward the file holds the options messages, each table listing
                    // the option fields it covers.
                    DescriptorTables.fileOptionsTable = new FieldAccessorTable(fileOptionsType,
                            new String[]{"JavaPackage", "JavaOuterClassname", "JavaMultipleFiles", "OptimizeFor",
                            "UninterpretedOption"}, FileOptionsProto.class, FileOptionsProtoBuilder.class);
                    MessageDescriptor messageOptionsType = DescriptorTables.messageOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(9);
                    DescriptorTables.messageOptionsTable = new FieldAccessorTable(messageOptionsType,
                            new String[]{"MessageSetWireFormat", "NoStandardDescriptorAccessor", "UninterpretedOption"},
                            MessageOptionsProto.class, MessageOptionsProtoBuilder.class);
                    MessageDescriptor fieldOptionsType = DescriptorTables.fieldOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(10);
                    DescriptorTables.fieldOptionsTable = new FieldAccessorTable(fieldOptionsType,
                            new String[]{"Ctype", "Packed", "Deprecated", "ExperimentalMapKey", "UninterpretedOption"},
                            FieldOptionsProto.class, FieldOptionsProtoBuilder.class);
                    MessageDescriptor enumOptionsType = DescriptorTables.enumOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(11);
                    DescriptorTables.enumOptionsTable = new FieldAccessorTable(enumOptionsType,
                            new String[]{"UninterpretedOption"}, EnumOptionsProto.class, EnumOptionsProtoBuilder.class);
                    MessageDescriptor enumValueOptionsType = DescriptorTables.enumValueOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(12);
                    DescriptorTables.enumValueOptionsTable = new FieldAccessorTable(enumValueOptionsType,
                            new String[]{"UninterpretedOption"}, EnumValueOptionsProto.class,
                            EnumValueOptionsProtoBuilder.class);
                    MessageDescriptor serviceOptionsType = DescriptorTables.serviceOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(13);
                    DescriptorTables.serviceOptionsTable = new FieldAccessorTable(serviceOptionsType,
                            new String[]{"UninterpretedOption"}, ServiceOptionsProto.class,
                            ServiceOptionsProtoBuilder.class);
                    MessageDescriptor methodOptionsType = DescriptorTables.methodOptionsType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(14);
                    DescriptorTables.methodOptionsTable = new FieldAccessorTable(methodOptionsType,
                            new String[]{"UninterpretedOption"}, MethodOptionsProto.class, MethodOptionsProtoBuilder.class);
                    MessageDescriptor uninterpretedOptionType = DescriptorTables.uninterpretedOptionType =
                            (MessageDescriptor) DescriptorTables.file.getMessageTypes().get(15);
                    // Six names here; the nested name part type that follows gets a table of its
                    // own.
                    DescriptorTables.uninterpretedOptionTable = new FieldAccessorTable(uninterpretedOptionType,
                            new String[]{"Name", "IdentifierValue", "PositiveIntValue", "NegativeIntValue",
                            "DoubleValue", "StringValue"}, UninterpretedOptionProto.class,
                            UninterpretedOptionProtoBuilder.class);
                    // Reads uninterpretedOptionType's nested types, so it depends on the
                    // assignment just above.
                    MessageDescriptor namePartType = DescriptorTables.namePartType = (MessageDescriptor) Collections
                            .unmodifiableList(Arrays.asList(DescriptorTables.uninterpretedOptionType.nestedTypes)).get(0);
                    DescriptorTables.namePartTable = new FieldAccessorTable(namePartType,
                            new String[]{"NamePart", "IsExtension"}, NamePartProto.class, NamePartProtoBuilder.class);
                    // Without this return, control would fall through into the default branch and
                    // overwrite nothing here but also fill MarketTables.
                    return;
                }
            default:
                {
                    // Any kind other than 2, including the 10 set by the style constructor, lands
                    // here; the file is stored first because the later lookups read it back.
                    MarketTables.file = file;
                    MessageDescriptor appsRequestType = MarketTables.appsRequestType =
                            (MessageDescriptor) file.getMessageTypes().get(0);
                    // The table gets nine names, one for each field the apps request table covers.
                    MarketTables.appsRequestTable = new FieldAccessorTable(appsRequestType,
                            new String[]{"AppType", "Query", "CategoryId", "AppId", "WithExtendedInfo", "OrderType",
                            "StartIndex", "EntriesCount", "ViewType"}, AppsRequest.class, AppsRequestBuilder.class);
                    MessageDescriptor appsResponseType = MarketTables.appsResponseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(1);
                    MarketTables.appsResponseTable = new FieldAccessorTable(appsResponseType,
                            new String[]{"App", "EntriesCount"}, AppsResponse.class, AppsResponseBuilder.class);
                    MessageDescriptor categoryType = MarketTables.categoryType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(2);
                    MarketTables.categoryTable = new FieldAccessorTable(categoryType,
                            new String[]{"AppType", "Title", "CategoryId", "Subtitle", "SubCategories"},
                            Category.class, CategoryBuilder.class);
                    MessageDescriptor commentsRequestType = MarketTables.commentsRequestType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(3);
                    MarketTables.commentsRequestTable = new FieldAccessorTable(commentsRequestType,
                            new String[]{"AppId", "StartIndex", "EntriesCount"}, CommentsRequest.class,
                            CommentsRequestBuilder.class);
                    MessageDescriptor commentsResponseType = MarketTables.commentsResponseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(4);
                    MarketTables.commentsResponseTable = new FieldAccessorTable(commentsResponseType,
                            new String[]{"Comments", "EntriesCount"}, CommentsResponse.class, CommentsResponseBuilder.class);
                    MessageDescriptor appType = MarketTables.appType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(5);
                    MarketTables.appTable = new FieldAccessorTable(appType,
                            new String[]{"Id", "Title", "AppType", "Creator", "Version", "Price", "Rating",
                            "RatingsCount", "ExtendedInfo", "CreatorId", "PackageName", "VersionCode", "PriceCurrency",
                            "PriceMicros"}, App.class, AppBuilder.class);
                    // First nested type of the app message, so appType must already be stored.
                    MessageDescriptor extendedInfoType = MarketTables.extendedInfoType = (MessageDescriptor) Collections
                            .unmodifiableList(Arrays.asList(MarketTables.appType.nestedTypes)).get(0);
                    MarketTables.extendedInfoTable = new FieldAccessorTable(extendedInfoType,
                            new String[]{"Description", "DownloadsCount", "PermissionId", "InstallSize", "PackageName",
                            "Category", "ContactEmail", "DownloadsCountText", "ContactPhone", "ContactWebsite",
                            "ScreenshotsCount", "PromoText", "RecentChanges", "PromotionalVideo"}, ExtendedInfo.class,
                            ExtendedInfoBuilder.class);
                    MessageDescriptor commentType = MarketTables.commentType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(6);
                    MarketTables.commentTable = new FieldAccessorTable(commentType,
                            new String[]{"Text", "Rating", "AuthorName", "CreationTime", "AuthorId"},
                            Comment.class, CommentBuilder.class);
                    MessageDescriptor categoriesRequestType = MarketTables.categoriesRequestType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(7);
                    // An empty name array: this table covers no fields.
                    MarketTables.categoriesRequestTable = new FieldAccessorTable(categoriesRequestType, new String[0],
                            CategoriesRequest.class, CategoriesRequestBuilder.class);
                    MessageDescriptor categoriesResponseType = MarketTables.categoriesResponseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(8);
                    MarketTables.categoriesResponseTable = new FieldAccessorTable(categoriesResponseType,
                            new String[]{"Categories"}, CategoriesResponse.class, CategoriesResponseBuilder.class);
                    MessageDescriptor subCategoriesRequestType = MarketTables.subCategoriesRequestType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(9);
                    MarketTables.subCategoriesRequestTable = new FieldAccessorTable(subCategoriesRequestType,
                            new String[]{"AppType"}, SubCategoriesRequest.class, SubCategoriesRequestBuilder.class);
                    MessageDescriptor subCategoriesResponseType = MarketTables.subCategoriesResponseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(10);
                    MarketTables.subCategoriesResponseTable = new FieldAccessorTable(subCategoriesResponseType,
                            new String[]{"Category", "SubCategoryDisplay", "SubCategoryId"},
                            SubCategoriesResponse.class, SubCategoriesResponseBuilder.class);
                    MessageDescriptor requestContextType = MarketTables.requestContextType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(11);
                    // The request context table gets eleven names, listed in the order the table
                    // receives them.
                    MarketTables.requestContextTable = new FieldAccessorTable(requestContextType,
                            new String[]{"AuthSubToken", "Unknown1", "Version", "AndroidId", "DeviceAndSdkVersion",
                            "UserLanguage", "UserCountry", "OperatorAlpha", "SimOperatorAlpha", "OperatorNumeric",
                            "SimOperatorNumeric"}, RequestContext.class, RequestContextBuilder.class);
                    MessageDescriptor imageRequestType = MarketTables.imageRequestType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(12);
                    MarketTables.imageRequestTable = new FieldAccessorTable(imageRequestType,
                            new String[]{"AppId", "ImageUsage", "ImageId"}, ImageRequest.class, ImageRequestBuilder.class);
                    MessageDescriptor imageResponseType = MarketTables.imageResponseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(13);
                    MarketTables.imageResponseTable = new FieldAccessorTable(imageResponseType,
                            new String[]{"ImageData"}, ImageResponse.class, ImageResponseBuilder.class);
                    MessageDescriptor requestType = MarketTables.requestType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(14);
                    MarketTables.requestTable = new FieldAccessorTable(requestType,
                            new String[]{"Context", "RequestGroup"}, Request.class, RequestBuilder.class);
                    // Nested under requestType, and read only after requestType is stored.
                    MessageDescriptor requestGroupType = MarketTables.requestGroupType = (MessageDescriptor) Collections
                            .unmodifiableList(Arrays.asList(MarketTables.requestType.nestedTypes)).get(0);
                    MarketTables.requestGroupTable = new FieldAccessorTable(requestGroupType,
                            new String[]{"AppsRequest", "CommentsRequest", "ImageRequest", "SubCategoriesRequest",
                            "CategoriesRequest"}, RequestGroup.class, RequestGroupBuilder.class);
                    MessageDescriptor responseContextType = MarketTables.responseContextType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(15);
                    MarketTables.responseContextTable = new FieldAccessorTable(responseContextType,
                            new String[]{"Result", "Unknown1", "Unknown2", "Unknown3"}, ResponseContext.class,
                            ResponseContextBuilder.class);
                    MessageDescriptor responseType = MarketTables.responseType =
                            (MessageDescriptor) MarketTables.file.getMessageTypes().get(16);
                    MarketTables.responseTable = new FieldAccessorTable(responseType,
                            new String[]{"ResponseGroup"}, Response.class, ResponseBuilder.class);
                    // Nested under responseType, so it follows that assignment; its table is the
                    // last one this branch builds.
                    MessageDescriptor responseGroupType = MarketTables.responseGroupType = (MessageDescriptor) Collections
                            .unmodifiableList(Arrays.asList(MarketTables.responseType.nestedTypes)).get(0);
                    MarketTables.responseGroupTable = new FieldAccessorTable(responseGroupType,
                            new String[]{"Context", "AppsResponse", "CommentsResponse", "ImageResponse",
                            "CategoriesResponse", "SubCategoriesResponse"}, ResponseGroup.class,
                            ResponseGroupBuilder.class);
                    return;
                }
        }
    }

    /**
     * Casts to TaskInfo, so any other object throws ClassCastException, and null fails on the
     * field read.
     */
    public int getTypeIndex(Object message) {
        return ((TaskInfo) message).typeIndex;
    }

    /**
     * Same cast as getTypeIndex, reading the flagged field instead.
     */
    public boolean isFlagged(Object record) {
        return ((TaskInfo) record).flagged;
    }

    /**
     * Answers false for every span without reading the argument.
     */
    public boolean isSpanSupported(Spannable span) {
        return false;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onResult(int code, Object value) {}

    /**
     * Sets kind to 10, which sends assignDescriptors to its default branch.
     */
    public CalendarItemStyle(ColorStateList fillColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth,
            ShapeAppearanceModel shapeAppearanceModel, Rect inset) {
        kind = 10;
        // Each inset edge is checked separately, and a null inset fails on this first field read.
        Preconditions.checkNonNegative(inset.left);
        Preconditions.checkNonNegative(inset.top);
        Preconditions.checkNonNegative(inset.right);
        Preconditions.checkNonNegative(inset.bottom);
    }
}
