// Stand-in for the back-end IPhcPhysicalCheckV3222Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.checkv3222.impl;

import cn.belrilia.modules.health.service.work.check.checkV3221.impl.PhcPhysicalCheckV3221ServiceImpl;
import cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckV3222Service;
import java.util.Date;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 新体检数据转换（3.2.22 版） */
@Primary
@DubboService
public class PhcPhysicalCheckV3222ServiceImpl implements IPhcPhysicalCheckV3222Service {

    /** 同 3.2.21 的转换：endTime 前完成的体检工作 */
    @Override
    public void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime) {
        new PhcPhysicalCheckV3221ServiceImpl().phcPhysicalCheckTask(unifiedSocialCcs, endTime);
    }
}
