// Stand-in helper for List<Byte> answers over Dubbo: the elements stay Byte across the in-JVM copy (Hessian writes a Byte as an int).
package cn.belrilia.stub;

import java.util.ArrayList;
import java.util.Collection;

/** Byte 列表：Dubbo 复制返回值时以 Data 传递（StubByteListHessianSerializer），收到后还原为元素为 Byte 的 ArrayList */
public class StubByteList extends ArrayList<Byte> {

    public StubByteList(Collection<Byte> values) {
        super(values);
    }

    /** 传递形式 */
    public static class Data implements java.io.Serializable {
        byte[] values;

        Data(StubByteList list) {
            values = new byte[list.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = list.get(i);
            }
        }

        Object readResolve() {
            ArrayList<Byte> list = new ArrayList<>();
            for (byte b : values) {
                list.add(b);
            }
            return list;
        }
    }
}
