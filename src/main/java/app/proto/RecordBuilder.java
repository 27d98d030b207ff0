/*
 * Builds a Record by accumulating fields into a single shared record instance. newBuilder creates
 * an empty record, which mergeRecord fills from another Record and parseFields fills from a
 * CodedInput. Each override (mergeFrom, mergeFromStream, mergeFromMessage) delegates to one of
 * those two. buildPartial is reached directly, or through build2 and buildMessage after an
 * initialization check. It wraps the lists as unmodifiable and clears record, so a builder hands
 * out one result.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Collections;

public final class RecordBuilder extends AbstractBuilder {
  /**
   * Holds the record under construction; it becomes null once buildPartial hands it over, and a
   * second buildPartial then throws.
   */
  public Record record;
  public static RecordBuilder newBuilder() {
    RecordBuilder result = new RecordBuilder();
    result.record = new Record();
    return result;
  }
  public final RecordBuilder mergeRecord (Record other) {
    // The default instance is recognised by identity, not by comparing contents, and merging it
    // changes nothing.
    if (other == Record.DEFAULT_INSTANCE)
      return this;
    // The name is overwritten only when other has it set; an unset name in other leaves the
    // current one.
    if (other.hasName) {
      String name = other.name;
      record.hasName = true;
      record.name = name;
    }
    if (!other.options.isEmpty()) {
      // An empty list is swapped for a new ArrayList before appending, since it may be the
      // Collections.emptyList that buildPartial checks for. Incoming items go after existing ones,
      // e.g. [a] merged with [b, c] gives [a, b, c].
      if (record.options.isEmpty())
      	record.options = new ArrayList<Option>();
      record.options.addAll(other.options);
    }
    if (!other.extraOptions.isEmpty()) {
      if (record.extraOptions.isEmpty())
      	record.extraOptions = new ArrayList<Option>();
      record.extraOptions.addAll(other.extraOptions);
    }
    if (!other.records.isEmpty()) {
      if (record.records.isEmpty())
      	record.records = new ArrayList<Record>();
      record.records.addAll(other.records);
    }
    if (!other.ranges.isEmpty()) {
      if (record.ranges.isEmpty())
      	record.ranges = new ArrayList<Range>();
      record.ranges.addAll(other.ranges);
    }
    if (!other.entries.isEmpty()) {
      if (record.entries.isEmpty())
      	record.entries = new ArrayList<Entry>();
      record.entries.addAll(other.entries);
    }
    if (other.hasValue) {
      Value value = other.value;
      // An existing non-default value is merged with the incoming one instead of replaced
      if (record.hasValue &&
          record.value != Value.DEFAULT_INSTANCE) {
        // The current value goes into the temporary builder first and the incoming one second, and
        // build() yields the combined value.
        ValueBuilder builder = ValueBuilder.newBuilder();
        builder.mergeValue(record.value);
        builder.mergeValue(value);
        record.value = builder.build();
      } else {
        record.value = value;
      }
      // Set in both branches, including when the incoming value is stored as is.
      record.hasValue = true;
    }
    // Unknown fields from other are merged after the known fields.
    mergeUnknownFields(other.unknownFields);
    return this;
  }
  // Reads fields by tag until the end of input (tag 0) or a field that can't be kept
  public final void parseFields (CodedInput input, ExtensionRegistry extensionRegistry) {
    // Seeded with the record's current unknown fields, so parsing adds to what earlier merges
    // kept; the result is stored only when the loop exits.
    UnknownFieldsBuilder unknownFields = UnknownFields.newBuilder(this.record.unknownFields);
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          setUnknownFields(unknownFields.build());
          return;
        case 10:{
          String name = input.readString();
          record.hasName = true;
          record.name = name;
          break;
        }
        case 18:{
          OptionBuilder subBuilder = OptionBuilder.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          Option option = subBuilder.build();
          if (record.options.isEmpty())
          	record.options = new ArrayList<Option>();
          record.options.add(option);
          break;
        }
        case 26:{
          // Nested records use buildPartial, so a nested record missing required fields is not
          // rejected here.
          RecordBuilder subBuilder = newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          Record nested = subBuilder.buildPartial();
          if (record.records.isEmpty())
          	record.records = new ArrayList<Record>();
          record.records.add(nested);
          break;
        }
        case 34:{
          RangeBuilder subBuilder = RangeBuilder.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          Range range = subBuilder.build();
          if (record.ranges.isEmpty())
          	record.ranges = new ArrayList<Range>();
          record.ranges.add(range);
          break;
        }
        case 42:{
          EntryBuilder subBuilder = EntryBuilder.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          // The entry is taken straight from the sub-builder's field, and the field is then nulled
          // so that builder cannot hand it out again.
          Entry entry = subBuilder.entry;
          if (entry == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
          }
          subBuilder.entry = null;
          if (record.entries.isEmpty())
          	record.entries = new ArrayList<Entry>();
          record.entries.add(entry);
          break;
        }
        case 50:{
          OptionBuilder subBuilder = OptionBuilder.newBuilder();
          input.readMessage(subBuilder, extensionRegistry);
          Option option = subBuilder.build();
          if (record.extraOptions.isEmpty())
          	record.extraOptions = new ArrayList<Option>();
          record.extraOptions.add(option);
          break;
        }
        case 58:{
          ValueBuilder subBuilder = ValueBuilder.newBuilder();
          // A repeated value field merges: the existing value seeds the sub-builder before the new
          // bytes are read.
          if (record.hasValue) {
            subBuilder.mergeValue(record.value);
          }
          input.readMessage(subBuilder, extensionRegistry);
          Value value = subBuilder.build();
          record.hasValue = true;
          record.value = value;
          break;
        }
        default:
          // A false result ends parsing early, with unknown fields saved just as at end of input.
          if (!unknownFields.mergeFieldFrom(tag, input)) {
            setUnknownFields(unknownFields.build());
            return;
          }
          break;
      }
    }
  }
  @Override
  public final LiteMessage build2() {
    // When record is already null the check is skipped, so buildPartial reports the already-built
    // error instead.
    if ((record != null) && !record.isInitialized()) {
      throw MessageBuilder.newUninitializedMessageException(this.record);
    }
    return buildPartial();
  }
  @Override
  public final LiteBuilder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) {
    parseFields(input, extensionRegistry);
    return this;
  }
  @Override
  public final Object clone () {
    // Copies through mergeRecord into a fresh builder; non-empty lists get new ArrayLists, but
    // their elements and the value object are shared, not deep-copied.
    return RecordBuilder.newBuilder().mergeRecord(record);
  }
  @Override
  public final Descriptor2 buildMessage () {
    Record result = record;
    if ((result != null) && !result.isInitialized()) {
      throw MessageBuilder.newUninitializedMessageException(this.record);
    }
    return buildPartial();
  }
  @Override
  public final Descriptor getDefaultInstanceForType() {
    return ProtoSchema.recordDescriptor;
  }
  @Override
  public final MessageBuilder mergeFromStream (CodedInput input, ExtensionRegistry extensionRegistry) {
    parseFields(input, extensionRegistry);
    return this;
  }
  @Override
  public final MessageBuilder mergeFromMessage (Descriptor2 of) {
    // Records use the field-by-field merge; any other message goes through the generic
    // mergeFromOther.
    if (of instanceof Record) {
      mergeRecord((Record) of);
    } else {
      mergeFromOther(of);
    }
    return this;
  }
  @Override
  public final AbstractBuilder cloneBuilder() {
    return RecordBuilder.newBuilder().mergeRecord(record);
  }
  @Override
  public final MessageOrBuilder getMessage() {
    return record;
  }
  // Freezes the repeated fields and hands the record over; the builder is unusable afterwards
  public final Record buildPartial () {
    if (record == null) {
      throw new IllegalStateException("build() has already been called on this Builder.");
    }
    // Only lists identical to Collections.emptyList are left alone; any other list, empty or not,
    // is wrapped as unmodifiable.
    if (record.options != Collections.<Option>emptyList()) {
      record.options = Collections.unmodifiableList(record.options);
    }
    if (record.extraOptions != Collections.<Option>emptyList()) {
      record.extraOptions = Collections.unmodifiableList(record.extraOptions);
    }
    if (record.records != Collections.<Record>emptyList()) {
      record.records = Collections.unmodifiableList(record.records);
    }
    if (record.ranges != Collections.<Range>emptyList()) {
      record.ranges = Collections.unmodifiableList(record.ranges);
    }
    if (record.entries != Collections.<Entry>emptyList()) {
      record.entries = Collections.unmodifiableList(record.entries);
    }
    Record result = record;
    // Clearing the field makes later merges and builds on this builder fail rather than mutate the
    // returned record.
    record = null;
    return result;
  }
}
