// Stand-in for cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckHarmDeclareService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.work.check;

import cn.belrilia.modules.health.vo.work.check.CheckHarmDeclareVO;

public interface IPhcPhysicalCheckHarmDeclareService {
    CheckHarmDeclareVO harmDeclareCheck(Long cid, int year);
}
