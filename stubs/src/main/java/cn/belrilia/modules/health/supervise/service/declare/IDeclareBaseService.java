// Stand-in for cn.belrilia.modules.health.supervise.service.declare.IDeclareBaseService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.declare;

import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;

/** 企业申报 */
public interface IDeclareBaseService {
    CompanyDeclareInfo getCompanyDeclareInfo(Long cid);
}
