// Stand-in for cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;

public interface ICompanyGradeV3RecService {
    CompanyGradeV3Rec getGradeRecByCid(Long cid);
}
