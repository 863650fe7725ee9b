// Stand-in helper: Hessian writes a StubPage as its StubPage.Data (found by Hessian through the class-name suffix).
package cn.belrilia.stub;

import com.alibaba.com.caucho.hessian.io.AbstractHessianOutput;
import com.alibaba.com.caucho.hessian.io.Serializer;
import java.io.IOException;

public class StubPageHessianSerializer implements Serializer {
    @Override
    public void writeObject(Object obj, AbstractHessianOutput out) throws IOException {
        out.writeObject(new StubPage.Data((StubPage<?>) obj));
    }
}
