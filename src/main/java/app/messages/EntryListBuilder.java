/*
 * Collects Entry values into one EntryList, either from another EntryList or from an input where
 * each item arrives under tag 11 and is parsed by its own EntryBuilder. The list stays the shared
 * empty list until the first add and then becomes an ArrayList. buildEntryList wraps the list as
 * unmodifiable, hands the EntryList out and clears the builder; a() and d() both delegate to it.
 */
package app.messages;

import S0.B0_2;
import S0.E0_2;
import S0.F0_2;
import S0.J0_2;
import S0.L0_2;
import S0.Y_2;
import S0.q0_2;
import S0.u0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryListBuilder extends u0 {
    
    public EntryList entries;

    public static EntryListBuilder create() {
        EntryListBuilder builder = new EntryListBuilder();
        builder.entries = new EntryList();
        return builder;
    }

    @Override
    public final S0.b l(S0.c_2 item) {
        if (item instanceof EntryList) {
            mergeFrom((EntryList) item);
        } else {
            j(item);
        }
        return this;
    }

    @Override
    public final S0.b k_4(S0.e_2 input, q0_2 extensionRegistry) {
        parseEntries(input, extensionRegistry);
        return this;
    }

    @Override
    public final F0_2 a() {
        return buildEntryList();
    }

    @Override
    public final S0.c_2 d() {
        return buildEntryList();
    }

    @Override
    public final u0 u_3() {
        EntryListBuilder builder = create();
        builder.mergeFrom(this.entries);
        return builder;
    }

    @Override
    public final B0_2 v() {
        return this.entries;
    }

    @Override
    public final Y_2 f() {
        EntryList defaultInstance = EntryList.DEFAULT_INSTANCE;
        return MessageDescriptors.entryListDescriptor;
    }

    @Override
    public final E0_2 b(S0.e_2 input, q0_2 extensionRegistry) {
        parseEntries(input, extensionRegistry);
        return this;
    }

    public final void parseEntries (S0.e_2 input,q0_2 extensionRegistry) {
        J0_2 fieldsBuilder = L0_2.f(this.entries.a);
        while (true) {
            int tag = input.m();
            switch (tag) {
                case 0:
                    break;
                // 11 is field 1 with low bits 3 (1<<3|3), not the 2 used for Entry's nested
                // fields, and input.d is also given the field number 1.
                case 11:
                    Entry defaultEntry = Entry.DEFAULT_INSTANCE;
                    EntryBuilder builder = EntryBuilder.create();
                    input.d(1, builder, extensionRegistry);
                    Entry item = builder.entry;
                    if (item == null) {
                        throw new IllegalStateException("build() has already been called on this Builder.");
                    }
                    builder.entry = null;
                    // The shared empty list does not support add, so it is replaced before the
                    // first item; an empty ArrayList is replaced too, which loses nothing.
                    if (this.entries.items.isEmpty()) {
                        this.entries.items = new ArrayList<>();
                    }
                    this.entries.items.add(item);
                    continue;
                default:
                    if (!fieldsBuilder.g(tag, input)) {
                        break;
                    }
                    continue;
            }
            break;
        }
        y(fieldsBuilder.a());
    }

    public final void mergeFrom(EntryList item) {
        if (item == EntryList.DEFAULT_INSTANCE) {
            return;
        }
        // Items are appended after any already held, so merging A and then B gives A's entries
        // followed by B's, and the Entry objects are shared rather than copied.
        if (!item.items.isEmpty()) {
            if (entries.items.isEmpty()) {
                entries.items = new ArrayList<>();
            }
            entries.items.addAll(item.items);
        }
        w(item.a);
    }

    public final EntryList buildEntryList() {
        EntryList buildEntryList = this.entries;
        if (buildEntryList == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        } else {
            List<Entry> items = buildEntryList.items;
            // This is an identity check: Collections.emptyList() returns the EMPTY_LIST singleton,
            // so an untouched list is kept as it is, and any other list is wrapped so the built
            // EntryList cannot be modified through items.
            if (items != Collections.EMPTY_LIST) {
                buildEntryList.items = Collections.unmodifiableList(items);
            }
            EntryList result = this.entries;
            this.entries = null;
            return result;
        }
    }
}
