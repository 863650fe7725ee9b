// Stand-in for cn.belrilia.modules.health.service.work.check.checkv3222.IPhcPhysicalCheckV3222Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check.checkv3222;

import java.util.Date;

public interface IPhcPhysicalCheckV3222Service {
    void phcPhysicalCheckTask(String unifiedSocialCcs, Date endTime);
}
