// Stand-in for the back-end ICompanyGradeV3Service (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.grade.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyGradeHis;
import cn.belrilia.modules.health.entity.base.selfjudge.ClassifySelfExaminationRecord;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3Service;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.List;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class CompanyGradeV3ServiceImpl implements ICompanyGradeV3Service {

    /** 企业分级历史，新的在前 */
    @Override
    public PageInfo<CompanyGradeHis> pageCompanyGradeHisList(JqGridParam page, CompanyGradeHis search) {
        List<CompanyGradeHis> list = MemoryStore.find(CompanyGradeHis.class, search);
        list.sort(java.util.Comparator.comparing(CompanyGradeHis::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }

    /** 分类自查记录（按企业与变更类型），新的在前 */
    @Override
    public PageInfo<ClassifySelfExaminationRecord> pageClassifySelfExaminationRecord(JqGridParam page, ClassifySelfExaminationRecord search) {
        List<ClassifySelfExaminationRecord> list = MemoryStore.find(ClassifySelfExaminationRecord.class, search);
        list.sort(java.util.Comparator.comparing(ClassifySelfExaminationRecord::getId).reversed());
        return MemoryStore.page(list, page.getPage(), page.getRows());
    }
}
