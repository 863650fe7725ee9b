// Stand-in for cn.belrilia.modules.health.service.temporary.ICompanyGradeV3TemporaryService, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.service.temporary;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;

public interface ICompanyGradeV3TemporaryService {
    CompanyGradeV3Rec getGradeRecByCid(Long cid);
    Integer countSupInfoByCidAndYear(Long cid, Integer year);
    Integer countLawInfoByCidAndYear(Long cid, Integer year);
}
