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

/**
 * Protobuf lite message. A is the shared default instance and B the lazily created parser. Field
 * numbers are 3 for int i, 4 to 17, 26 and 27 for the strings, and 31 for repeated z. Field
 * letters do not follow number order; for example, n is field 6 and l is field 8.
 */
public final class a extends GeneratedMessageLite<a, a.b> implements MessageLiteOrBuilder {
    private static final a A;
    private static volatile Parser<a> B;
    private int h;
    private int i;
    private String j = "";
    private String k = "";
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
    private Internal.ProtobufList<String> z;

    private a() {
        this.z = GeneratedMessageLite.h();
    }

    public static Parser<a> B() {
        return A.getParserForType();
    }

    static {
        A = new a();
        A.n();
    }

    public static final class b extends GeneratedMessageLite.Builder<a, b> implements MessageLiteOrBuilder {
        private b() {
            super(a.A);
        }

        /**
         * Each setter calls h() before writing to d_3 and throws NullPointerException on null. An
         * empty string is accepted, but writeTo then omits it.
         */
        public b q(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).j = value;
            return this;
        }

        public b s(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).k = value;
            return this;
        }

        /**
         * r sets n (field 6) and o sets l (field 8); setter letters do not match field letters.
         */
        public b r(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).n = value;
            return this;
        }

        public b o(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).l = value;
            return this;
        }

        public b m(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).m = value;
            return this;
        }

        public b p(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).s = value;
            return this;
        }

        public b n(String value) {
            h();
            if (value == null) {
                throw null;
            }
            ((a) this.d_3).w = value;
            return this;
        }

        /**
         * No range check; 0 is accepted and then omitted on write.
         */
        public b l(int value) {
            h();
            ((a) this.d_3).i = value;
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        boolean done = false;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new a();
            case IS_INITIALIZED:
                return A;
            case MAKE_IMMUTABLE:
                this.z.a();
                return null;
            case NEW_BUILDER:
                return new b();
            case VISIT:
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                a other = (a) arg1;
                // Presence flags treat 0 and "" as unset, the proto3 default rule.
                this.i = visitor.e(this.i != 0, this.i, other.i != 0, other.i);
                this.j = visitor.g(!this.j.isEmpty(), this.j, !other.j.isEmpty(), other.j);
                this.k = visitor.g(!this.k.isEmpty(), this.k, !other.k.isEmpty(), other.k);
                this.l = visitor.g(!this.l.isEmpty(), this.l, !other.l.isEmpty(), other.l);
                this.m = visitor.g(!this.m.isEmpty(), this.m, !other.m.isEmpty(), other.m);
                this.n = visitor.g(!this.n.isEmpty(), this.n, !other.n.isEmpty(), other.n);
                this.o = visitor.g(!this.o.isEmpty(), this.o, !other.o.isEmpty(), other.o);
                this.p = visitor.g(!this.p.isEmpty(), this.p, !other.p.isEmpty(), other.p);
                this.q = visitor.g(!this.q.isEmpty(), this.q, !other.q.isEmpty(), other.q);
                this.r = visitor.g(!this.r.isEmpty(), this.r, !other.r.isEmpty(), other.r);
                this.s = visitor.g(!this.s.isEmpty(), this.s, !other.s.isEmpty(), other.s);
                this.t = visitor.g(!this.t.isEmpty(), this.t, !other.t.isEmpty(), other.t);
                this.u = visitor.g(!this.u.isEmpty(), this.u, !other.u.isEmpty(), other.u);
                this.v = visitor.g(!this.v.isEmpty(), this.v, !other.v.isEmpty(), other.v);
                this.w = visitor.g(!this.w.isEmpty(), this.w, !other.w.isEmpty(), other.w);
                this.x = visitor.g(!this.x.isEmpty(), this.x, !other.x.isEmpty(), other.x);
                this.y = visitor.g(!this.y.isEmpty(), this.y, !other.y.isEmpty(), other.y);
                this.z = visitor.i(this.z, other.z);
                // Bits of h are OR-ed only for the merge visitor; other visitors leave h
                // unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.a) {
                    this.h |= other.h;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Later occurrences of a string field overwrite earlier ones, while entries for
                // field 31 are appended to z.
                while (!done) {
                    try {
                        int tag = input.v();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Each tag is field number × 8 + wire type: 24 = 3×8+0 (varint), 34 =
                            // 4×8+2 (length-delimited), and 250 = 31×8+2.
                            case 24:
                                this.i = input.l();
                                break;
                            case 34:
                                this.j = input.u();
                                break;
                            case 42:
                                this.k = input.u();
                                break;
                            case 50:
                                this.n = input.u();
                                break;
                            case 58:
                                this.o = input.u();
                                break;
                            case 66:
                                this.l = input.u();
                                break;
                            case 74:
                                this.m = input.u();
                                break;
                            case 82:
                                this.p = input.u();
                                break;
                            case 90:
                                this.q = input.u();
                                break;
                            case 98:
                                this.r = input.u();
                                break;
                            case 106:
                                this.s = input.u();
                                break;
                            case 114:
                                this.t = input.u();
                                break;
                            case 122:
                                this.u = input.u();
                                break;
                            case 130:
                                this.v = input.u();
                                break;
                            case 138:
                                this.w = input.u();
                                break;
                            // 210 = 26×8+2 and 218 = 27×8+2.
                            case 210:
                                this.x = input.u();
                                break;
                            case 218:
                                this.y = input.u();
                                break;
                            case 250:
                                String s = input.u();
                                // Keep this check before add, because z is swapped for o(z)
                                // whenever d() is false.
                                if (!this.z.d()) {
                                    this.z = GeneratedMessageLite.o(this.z);
                                }
                                this.z.add(s);
                                break;
                            default:
                                // Unknown tags go to y(tag); a false result ends the read the same
                                // way tag 0 does.
                                if (!input.y(tag)) {
                                    done = true;
                                    break;
                                } else {
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        InvalidProtocolBufferException ipe = e;
                        ipe.h(this);
                        throw new RuntimeException(ipe);
                    } catch (IOException e2) {
                        InvalidProtocolBufferException ipe = new InvalidProtocolBufferException(e2.getMessage());
                        ipe.h(this);
                        throw new RuntimeException(ipe);
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Falls through to the final return of A, as MERGE_FROM_STREAM does after its
                // loop.
                break;
            case GET_PARSER:
                // Double-checked locking. Because B is volatile, other threads see it only after
                // it is fully constructed, and only one parser is ever created.
                if (B == null) {
                    synchronized (a.class) {
                        if (B == null) {
                            B = new GeneratedMessageLite.DefaultInstanceBasedParser<>(A);
                        }
                    }
                }
                return B;
            default:
                throw new UnsupportedOperationException();
        }
        return A;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Zero and empty strings are not written, and fields go out in ascending number order.
        // Every z entry is written, even an empty one.
        int i = this.i;
        if (i != 0) {
            output.C(3, i);
        }
        if (!this.j.isEmpty()) {
            output.G(4, this.j);
        }
        if (!this.k.isEmpty()) {
            output.G(5, this.k);
        }
        if (!this.n.isEmpty()) {
            output.G(6, this.n);
        }
        if (!this.o.isEmpty()) {
            output.G(7, this.o);
        }
        if (!this.l.isEmpty()) {
            output.G(8, this.l);
        }
        if (!this.m.isEmpty()) {
            output.G(9, this.m);
        }
        if (!this.p.isEmpty()) {
            output.G(10, this.p);
        }
        if (!this.q.isEmpty()) {
            output.G(11, this.q);
        }
        if (!this.r.isEmpty()) {
            output.G(12, this.r);
        }
        if (!this.s.isEmpty()) {
            output.G(13, this.s);
        }
        if (!this.t.isEmpty()) {
            output.G(14, this.t);
        }
        if (!this.u.isEmpty()) {
            output.G(15, this.u);
        }
        if (!this.v.isEmpty()) {
            output.G(16, this.v);
        }
        if (!this.w.isEmpty()) {
            output.G(17, this.w);
        }
        if (!this.x.isEmpty()) {
            output.G(26, this.x);
        }
        if (!this.y.isEmpty()) {
            output.G(27, this.y);
        }
        for (int i2 = 0; i2 < this.z.size(); i2++) {
            output.G(31, this.z.get(i2));
        }
    }

    @Override
    public int getSerializedSize() {
        // f caches the size, and -1 means not yet computed. Nothing here resets it, so later reads
        // return the first computed value.
        int size = this.f;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        int i = this.i;
        if (i != 0) {
            size2 = 0 + CodedOutputStream.h(3, i);
        }
        if (!this.j.isEmpty()) {
            size2 += CodedOutputStream.r(4, this.j);
        }
        if (!this.k.isEmpty()) {
            size2 += CodedOutputStream.r(5, this.k);
        }
        if (!this.n.isEmpty()) {
            size2 += CodedOutputStream.r(6, this.n);
        }
        if (!this.o.isEmpty()) {
            size2 += CodedOutputStream.r(7, this.o);
        }
        if (!this.l.isEmpty()) {
            size2 += CodedOutputStream.r(8, this.l);
        }
        if (!this.m.isEmpty()) {
            size2 += CodedOutputStream.r(9, this.m);
        }
        if (!this.p.isEmpty()) {
            size2 += CodedOutputStream.r(10, this.p);
        }
        if (!this.q.isEmpty()) {
            size2 += CodedOutputStream.r(11, this.q);
        }
        if (!this.r.isEmpty()) {
            size2 += CodedOutputStream.r(12, this.r);
        }
        if (!this.s.isEmpty()) {
            size2 += CodedOutputStream.r(13, this.s);
        }
        if (!this.t.isEmpty()) {
            size2 += CodedOutputStream.r(14, this.t);
        }
        if (!this.u.isEmpty()) {
            size2 += CodedOutputStream.r(15, this.u);
        }
        if (!this.v.isEmpty()) {
            size2 += CodedOutputStream.r(16, this.v);
        }
        if (!this.w.isEmpty()) {
            size2 += CodedOutputStream.r(17, this.w);
        }
        if (!this.x.isEmpty()) {
            size2 += CodedOutputStream.r(26, this.x);
        }
        if (!this.y.isEmpty()) {
            size2 += CodedOutputStream.r(27, this.y);
        }
        int dataSize = 0;
        for (int i2 = 0; i2 < this.z.size(); i2++) {
            dataSize += CodedOutputStream.s(this.z.get(i2));
        }
        // Each z entry adds a 2-byte tag, because 250 exceeds 127 and needs two varint bytes. For
        // example, three entries add 6 bytes on top of dataSize.
        this.f = size2 + dataSize + (this.z.size() * 2);
        return this.f;
    }

    /**
     * Shared default instance; every field holds its default value.
     */
    public static a x() {
        return A;
    }

    /**
     * New builder starting from the default instance.
     */
    public static b z() {
        return A.toBuilder();
    }
}
