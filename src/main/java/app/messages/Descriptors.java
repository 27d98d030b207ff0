/*
 * Holds static descriptor and accessor-table slots for message types. Bundle2, BundleBuilder and
 * Choice read several of them: messageDescriptor8, bundleDescriptor, bundleAccessorTable and
 * choiceAccessorTable. Its static initializer calls PreferenceContext.register with a string
 * array, an empty PreferenceContext array and a CalendarItemStyle callback. No statement in this
 * class assigns the fields. Reading any one of them first runs that class initialization, which is
 * why the message classes read messageDescriptor8 in their own static blocks.
 */
package app.messages;

import app.proto.Descriptor;
import app.proto.PreferenceContext;
import app.startup.AnimationHolder;
import calendar.CalendarItemStyle;

public abstract class Descriptors {
    public static Descriptor messageDescriptor1;
    public static AnimationHolder messageAccessorTable1;
    public static Descriptor messageDescriptor2;
    public static AnimationHolder messageAccessorTable2;
    public static Descriptor messageDescriptor3;
    public static AnimationHolder messageAccessorTable3;
    public static Descriptor messageDescriptor4;
    public static AnimationHolder messageAccessorTable4;
    public static Descriptor messageDescriptor5;
    public static AnimationHolder messageAccessorTable5;
    public static Descriptor messageDescriptor6;
    public static AnimationHolder messageAccessorTable6;
    public static Descriptor messageDescriptor7;
    public static AnimationHolder messageAccessorTable7;
    /**
     * The only PreferenceContext-typed slot; the rest pair a Descriptor with an AnimationHolder.
     */
    public static PreferenceContext fileDescriptor;
    public static Descriptor messageDescriptor8;
    public static AnimationHolder messageAccessorTable8;
    public static Descriptor messageDescriptor9;
    public static AnimationHolder messageAccessorTable9;
    public static Descriptor messageDescriptor10;
    public static AnimationHolder messageAccessorTable10;
    public static Descriptor messageDescriptor11;
    public static AnimationHolder messageAccessorTable11;
    public static Descriptor messageDescriptor12;
    public static AnimationHolder messageAccessorTable12;
    public static Descriptor messageDescriptor13;
    public static AnimationHolder messageAccessorTable13;
    public static Descriptor messageDescriptor14;
    public static AnimationHolder messageAccessorTable14;
    public static Descriptor messageDescriptor15;
    public static AnimationHolder messageAccessorTable15;
    public static Descriptor messageDescriptor16;
    public static AnimationHolder messageAccessorTable16;
    public static Descriptor messageDescriptor17;
    public static AnimationHolder messageAccessorTable17;
    /**
     * Accessor table read by Choice.internalGetFieldAccessorTable.
     */
    public static Descriptor choiceDescriptor;
    public static AnimationHolder choiceAccessorTable;
    /**
     * bundleDescriptor is returned by BundleBuilder.getDescriptorForType, and bundleAccessorTable
     * by Bundle2.internalGetFieldAccessorTable.
     */
    public static Descriptor bundleDescriptor;
    public static AnimationHolder bundleAccessorTable;
    public static Descriptor messageDescriptor18;
    public static AnimationHolder messageAccessorTable18;

    static {
        String[] dependencies = new String[]
                {"", "", "", "", "", "", "", ""};
        CalendarItemStyle callback = new CalendarItemStyle(15);
        // Runs once per class load, when any static field of Descriptors is first read. No
        // PreferenceContext dependencies are passed.
        PreferenceContext.register(dependencies, new PreferenceContext[0], callback);
    }
}
