// Stand-in for the back-end IComplianceCompanyChangeRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;
import cn.belrilia.modules.health.compliance.model.ComplianceCompanyRecordParam;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.compliance.vo.ComplianceCompanyRecordVo;
import cn.belrilia.modules.health.compliance.vo.ComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.compliance.vo.CompliantRecordTypeVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规变更记录、异议与申诉进度、分数变更 */
@Primary
@DubboService
public class ComplianceCompanyChangeRecordServiceImpl implements IComplianceCompanyChangeRecordService {

    /** 已有变更记录中出现的记录类型 */
    @Override
    public List<CompliantRecordTypeVo> getRecordTypeList() {
        Map<Integer, String> types = new TreeMap<>();
        MemoryStore.all(ComplianceCompanyChangeRecord.class).forEach(r -> types.putIfAbsent(r.getRecordType(), r.getRecordTypeName()));
        return types.entrySet().stream().map(e -> {
            CompliantRecordTypeVo vo = new CompliantRecordTypeVo();
            vo.setRecordType(e.getKey());
            vo.setRecordTypeName(e.getValue());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 变更记录（企业、合规、类型等非空条件），新的在前 */
    @Override
    public PageInfo<ComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, ComplianceCompanyRecordParam recordParam) {
        return MemoryStore.page(vos(MemoryStore.find(ComplianceCompanyChangeRecord.class, recordParam)), pageParam.getPage(), pageParam.getRows());
    }

    /** 合规的异议办理过程 */
    @Override
    public List<ComplianceCompanyRecordVo> getObjectionProcess(ComplianceCompanyRecordParam recParam) {
        return vos(MemoryStore.list(ComplianceCompanyProcessRecord.class, r -> Objects.equals(r.getComplianceId(), recParam.getComplianceId())));
    }

    /** 合规的企业申诉进度：内容为申诉理由 */
    @Override
    public List<ComplianceCompanyRecordVo> getApplyProcess(ComplianceCompanyRecordParam recParam) {
        List<ComplianceCompanyRecordVo> rows = vos(MemoryStore.list(ComplianceCompanyObjectionApply.class, r -> Objects.equals(r.getComplianceId(), recParam.getComplianceId())));
        rows.forEach(v -> v.setContent(MemoryStore.get(ComplianceCompanyObjectionApply.class, v.getId()).getReason()));
        return rows;
    }

    /** 合规的分数变更记录，新的在前 */
    @Override
    public PageInfo<ComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        List<ComplianceScoreChangeRecordVo> rows = MemoryStore.list(ComplianceScoreChangeRecord.class, r -> Objects.equals(r.getComplianceId(), complianceId))
                .stream().sorted((a, b) -> Long.compare(b.getId(), a.getId()))
                .map(r -> BeanUtil.copyProperties(r, ComplianceScoreChangeRecordVo.class)).collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }

    private static List<ComplianceCompanyRecordVo> vos(List<?> rows) {
        return rows.stream().map(r -> BeanUtil.copyProperties(r, ComplianceCompanyRecordVo.class))
                .sorted((a, b) -> Long.compare(b.getId(), a.getId())).collect(Collectors.toList());
    }
}
