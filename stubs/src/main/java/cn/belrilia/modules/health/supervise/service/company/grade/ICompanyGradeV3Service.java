// Stand-in for cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.service.company.grade;

import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import com.github.pagehelper.PageInfo;
public interface ICompanyGradeV3Service {
    PageInfo<CompanyGradeHis> pageCompanyGradeHisList(JqGridParam page, CompanyGradeHis search);
    PageInfo<ClassifySelfExaminationRecord> pageClassifySelfExaminationRecord(JqGridParam page, ClassifySelfExaminationRecord search);
}
