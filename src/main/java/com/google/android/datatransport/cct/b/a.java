/*
 * Holds one protobuf-lite message made of an int32 at field 3, sixteen strings at fields 4 to 17,
 * 26 and 27, and a repeated string at field 31, and converts it to and from the wire format. New
 * values are set through the nested builder b, which copies before each write, so the shared
 * default A, frozen when the class loads, is never changed. The protobuf runtime sends every
 * generic operation (create, merge, parse, freeze, get parser) through dynamicMethod. writeTo and
 * getSerializedSize visit the same fields in the same ascending field order and skip the same zero
 * and empty values, so the size computed up front matches the bytes written.
 */
package com.google.android.datatransport.cct.b;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class a extends GeneratedMessageLite<a, a.b> implements MessageLiteOrBuilder {
    /**
     * Shared default instance, made immutable in the static block; x() returns it, and
     * dynamicMethod branches that break instead of returning also end by returning it.
     */
    private static final a A;
    /**
     * Parser built lazily in the GET_PARSER branch; volatile so the double-checked lock there
     * never hands out a half-built parser.
     */
    private static volatile Parser<a> B;
    private int h;
    /**
     * int32 written as field 3 (tag 24); 0 counts as absent and is neither written nor merged.
     */
    private int i;
    /**
     * Each string starts empty, and empty counts as absent: writeTo, getSerializedSize and the
     * merge visit all skip it.
     */
    private String j = "";
    private String k = "";
    /**
     * l and m are fields 8 and 9, while n and o, declared after them, are fields 6 and 7; the
     * field number, not the declaration order, fixes the wire position.
     */
    private String l = "";
    private String m = "";
    private String n = "";
    private String o = "";
    private String p = "";
    private String q = "";
    private String r = "";
    private String s = "";
    private String t = "";
    private String u = "";
    private String v = "";
    private String w = "";
    private String x = "";
    private String y = "";
    /**
     * Repeated string at field 31; it starts as the shared immutable empty list and is swapped for
     * a mutable copy when the first element is parsed.
     */
    private Internal.ProtobufList<String> z;

    private a() {
        // Sharing the empty list means a message with no elements allocates no list of its own.
        this.z = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Returns the lazily created parser that the GET_PARSER branch builds from A.
     */
    public static Parser<a> B() {
        return A.getParserForType();
    }

    static {
        A = new a();
        // Freezes A's list so that no builder or parse can add to the list every new instance
        // starts from.
        A.makeImmutable();
    }

    /**
     * Starts from A, so an unset field reads as zero or empty until a setter runs.
     */
    public static final class b extends GeneratedMessageLite.Builder<a, b> implements MessageLiteOrBuilder {
        private b() {
            super(a.A);
        }

        /**
         * Each setter calls copyOnWrite() before writing to instance and throws NullPointerException on null. An
         * empty string is accepted, but writeTo then omits it.
         */
        public b q(String value) {
            // Sets j, written as field 4 (tag 34).
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).j = value;
            return this;
        }

        /**
         * Sets k, written as field 5.
         */
        public b s(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).k = value;
            return this;
        }

        /**
         * Sets n, written as field 6.
         */
        public b r(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).n = value;
            return this;
        }

        /**
         * Sets l, written as field 8.
         */
        public b o(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).l = value;
            return this;
        }

        /**
         * Sets m, written as field 9.
         */
        public b m(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).m = value;
            return this;
        }

        /**
         * Sets s, written as field 13.
         */
        public b p(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).s = value;
            return this;
        }

        /**
         * Sets w, written as field 17, whose two-byte tag 138 is counted by computeStringSize.
         */
        public b n(String value) {
            copyOnWrite();
            if (value == null) {
                throw null;
            }
            ((a) this.instance).w = value;
            return this;
        }

        /**
         * Sets i (field 3). There is no null check here, and a value of 0 makes writeTo leave the
         * field out.
         */
        public b l(int value) {
            copyOnWrite();
            ((a) this.instance).i = value;
            return this;
        }
    }

    /**
     * Branches that break fall through to the final return A.
     */
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new a();
            case IS_INITIALIZED:
                // Returns the non-null default without checking any field, so every instance
                // reports itself initialized.
                return A;
            case MAKE_IMMUTABLE:
                // z is the only mutable container; the strings are already immutable, so freezing
                // the list is enough.
                this.z.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new b();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                a other = (a) arg1;
                // Each field passes its own and the other message's presence (non-zero or
                // non-empty). During a merge the other's present value wins, so with this.j = "x"
                // and other.j = "" the result stays "x".
                this.i = visitor.visitInt(this.i != 0, this.i, other.i != 0, other.i);
                this.j = visitor.visitString(!this.j.isEmpty(), this.j, !other.j.isEmpty(), other.j);
                this.k = visitor.visitString(!this.k.isEmpty(), this.k, !other.k.isEmpty(), other.k);
                this.l = visitor.visitString(!this.l.isEmpty(), this.l, !other.l.isEmpty(), other.l);
                this.m = visitor.visitString(!this.m.isEmpty(), this.m, !other.m.isEmpty(), other.m);
                this.n = visitor.visitString(!this.n.isEmpty(), this.n, !other.n.isEmpty(), other.n);
                this.o = visitor.visitString(!this.o.isEmpty(), this.o, !other.o.isEmpty(), other.o);
                this.p = visitor.visitString(!this.p.isEmpty(), this.p, !other.p.isEmpty(), other.p);
                this.q = visitor.visitString(!this.q.isEmpty(), this.q, !other.q.isEmpty(), other.q);
                this.r = visitor.visitString(!this.r.isEmpty(), this.r, !other.r.isEmpty(), other.r);
                this.s = visitor.visitString(!this.s.isEmpty(), this.s, !other.s.isEmpty(), other.s);
                this.t = visitor.visitString(!this.t.isEmpty(), this.t, !other.t.isEmpty(), other.t);
                this.u = visitor.visitString(!this.u.isEmpty(), this.u, !other.u.isEmpty(), other.u);
                this.v = visitor.visitString(!this.v.isEmpty(), this.v, !other.v.isEmpty(), other.v);
                this.w = visitor.visitString(!this.w.isEmpty(), this.w, !other.w.isEmpty(), other.w);
                this.x = visitor.visitString(!this.x.isEmpty(), this.x, !other.x.isEmpty(), other.x);
                this.y = visitor.visitString(!this.y.isEmpty(), this.y, !other.y.isEmpty(), other.y);
                // During a merge the other message's elements are appended after this message's
                // elements rather than replacing them.
                this.z = visitor.visitList(this.z, other.z);
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    // The h bits are combined only during a merge, not for other visitors.
                    this.h |= other.h;
                }
                return this;
            // Each tag is field number × 8 + wire type: 24 = 3×8+0 (varint field 3), 34 = 4×8+2
            // (string field 4), 250 = 31×8+2. readTag returns 0 at the end of input.
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 24:
                                // A field that appears more than once in the input keeps its last
                                // value.
                                this.i = input.readInt32();
                                break;
                            case 34:
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // invalid UTF-8, which the catch below wraps.
                                this.j = input.readStringRequireUtf8();
                                break;
                            case 42:
                                this.k = input.readStringRequireUtf8();
                                break;
                            case 50:
                                this.n = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.o = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.l = input.readStringRequireUtf8();
                                break;
                            case 74:
                                this.m = input.readStringRequireUtf8();
                                break;
                            case 82:
                                this.p = input.readStringRequireUtf8();
                                break;
                            case 90:
                                this.q = input.readStringRequireUtf8();
                                break;
                            case 98:
                                this.r = input.readStringRequireUtf8();
                                break;
                            case 106:
                                this.s = input.readStringRequireUtf8();
                                break;
                            case 114:
                                this.t = input.readStringRequireUtf8();
                                break;
                            case 122:
                                this.u = input.readStringRequireUtf8();
                                break;
                            case 130:
                                this.v = input.readStringRequireUtf8();
                                break;
                            case 138:
                                this.w = input.readStringRequireUtf8();
                                break;
                            case 210:
                                this.x = input.readStringRequireUtf8();
                                break;
                            case 218:
                                this.y = input.readStringRequireUtf8();
                                break;
                            case 250:
                                String s = input.readStringRequireUtf8();
                                // The first element copies the frozen shared list into a mutable
                                // one; later elements append to that copy.
                                if (!this.z.isModifiable()) {
                                    this.z = GeneratedMessageLite.mutableCopy(this.z);
                                }
                                this.z.add(s);
                                break;
                            default:
                                // Unknown tags are skipped and not kept. skipField returns false
                                // on an end-group tag, which stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        InvalidProtocolBufferException ipe = e;
                        // Attaches the partly filled message before wrapping, so whoever unwraps
                        // the cause can see the fields read so far.
                        ipe.setUnfinishedMessage(this);
                        throw new RuntimeException(ipe);
                    } catch (IOException e2) {
                        // Turns a plain IOException into InvalidProtocolBufferException with the
                        // same message, so both failures surface the same way.
                        InvalidProtocolBufferException ipe = new InvalidProtocolBufferException(e2.getMessage());
                        ipe.setUnfinishedMessage(this);
                        throw new RuntimeException(ipe);
                    }
                }
                // After parsing, the method still returns A; the parsed values stay in this
                // instance.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the unlocked read avoids synchronizing once B exists,
                // and the second check stops two threads from each building a parser.
                if (B == null) {
                    synchronized (a.class) {
                        if (B == null) {
                            B = new GeneratedMessageLite.DefaultInstanceBasedParser<>(A);
                        }
                    }
                }
                return B;
            default:
                // Any other MethodToInvoke value is not supported by this message.
                throw new UnsupportedOperationException();
        }
        return A;
    }

    /**
     * Writes fields in ascending number order; an int of 0 or an empty string is left out.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        int i = this.i;
        if (i != 0) {
            output.writeInt32(3, i);
        }
        if (!this.j.isEmpty()) {
            output.writeString(4, this.j);
        }
        if (!this.k.isEmpty()) {
            output.writeString(5, this.k);
        }
        if (!this.n.isEmpty()) {
            output.writeString(6, this.n);
        }
        if (!this.o.isEmpty()) {
            output.writeString(7, this.o);
        }
        if (!this.l.isEmpty()) {
            output.writeString(8, this.l);
        }
        if (!this.m.isEmpty()) {
            output.writeString(9, this.m);
        }
        if (!this.p.isEmpty()) {
            output.writeString(10, this.p);
        }
        if (!this.q.isEmpty()) {
            output.writeString(11, this.q);
        }
        if (!this.r.isEmpty()) {
            output.writeString(12, this.r);
        }
        if (!this.s.isEmpty()) {
            output.writeString(13, this.s);
        }
        if (!this.t.isEmpty()) {
            output.writeString(14, this.t);
        }
        if (!this.u.isEmpty()) {
            output.writeString(15, this.u);
        }
        if (!this.v.isEmpty()) {
            output.writeString(16, this.v);
        }
        if (!this.w.isEmpty()) {
            output.writeString(17, this.w);
        }
        if (!this.x.isEmpty()) {
            output.writeString(26, this.x);
        }
        if (!this.y.isEmpty()) {
            output.writeString(27, this.y);
        }
        // Each element gets its own tag 250, and empty elements are written too, unlike empty
        // single strings.
        for (int i2 = 0; i2 < this.z.size(); i2++) {
            output.writeString(31, this.z.get(i2));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; after the first call the cached total is returned.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.i;
        if (i != 0) {
            // For example, i = 1 adds 2 bytes (tag plus one-byte varint), while a negative i adds
            // 11, because int32 negatives are encoded in 10 bytes.
            size2 = 0 + CodedOutputStream.computeInt32Size(3, i);
        }
        if (!this.j.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(4, this.j);
        }
        if (!this.k.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, this.k);
        }
        if (!this.n.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(6, this.n);
        }
        if (!this.o.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(7, this.o);
        }
        if (!this.l.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(8, this.l);
        }
        if (!this.m.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(9, this.m);
        }
        if (!this.p.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(10, this.p);
        }
        if (!this.q.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(11, this.q);
        }
        if (!this.r.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(12, this.r);
        }
        if (!this.s.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(13, this.s);
        }
        if (!this.t.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(14, this.t);
        }
        if (!this.u.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(15, this.u);
        }
        if (!this.v.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(16, this.v);
        }
        if (!this.w.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(17, this.w);
        }
        if (!this.x.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(26, this.x);
        }
        if (!this.y.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(27, this.y);
        }
        int dataSize = 0;
        for (int i2 = 0; i2 < this.z.size(); i2++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(this.z.get(i2));
        }
        // Tag 250 needs two varint bytes, so each element adds 2 on top of its length-prefixed
        // payload. For z = ["ab", "c"], dataSize is (1+2)+(1+1) = 5 and the list adds 5 + 2×2 = 9.
        this.memoizedSerializedSize = size2 + dataSize + (this.z.size() * 2);
        return this.memoizedSerializedSize;
    }

    public static a x() {
        // Returns the frozen shared default.
        return A;
    }

    public static b z() {
        // The new builder wraps A and copies it on the first setter call.
        return A.toBuilder();
    }
}
