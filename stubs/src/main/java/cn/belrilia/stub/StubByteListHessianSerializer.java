// Stand-in helper: Hessian writes a StubByteList as its StubByteList.Data (found by Hessian through the class-name suffix).
package cn.belrilia.stub;

import com.alibaba.com.caucho.hessian.io.AbstractHessianOutput;
import com.alibaba.com.caucho.hessian.io.Serializer;
import java.io.IOException;

public class StubByteListHessianSerializer implements Serializer {
    @Override
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
        out.writeObject(new StubByteList.Data((StubByteList) obj));
    }
}
