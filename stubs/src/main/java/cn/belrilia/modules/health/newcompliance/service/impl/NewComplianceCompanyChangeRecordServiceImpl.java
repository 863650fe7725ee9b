// Stand-in for the back-end INewComplianceCompanyChangeRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyChangeRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyObjectionApply;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceCompanyRecordParam;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyChangeRecordService;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceCompanyRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewComplianceScoreChangeRecordVo;
import cn.belrilia.modules.health.newcompliance.vo.NewCompliantRecordTypeVo;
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
public class NewComplianceCompanyChangeRecordServiceImpl implements INewComplianceCompanyChangeRecordService {

    /** 已有变更记录中出现的记录类型 */
    @Override
    public List<NewCompliantRecordTypeVo> getRecordTypeList() {
        Map<Integer, String> types = new TreeMap<>();
        MemoryStore.all(NewComplianceCompanyChangeRecord.class).forEach(r -> types.putIfAbsent(r.getRecordType(), r.getRecordTypeName()));
        return types.entrySet().stream().map(e -> {
            NewCompliantRecordTypeVo vo = new NewCompliantRecordTypeVo();
            vo.setRecordType(e.getKey());
            vo.setRecordTypeName(e.getValue());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 变更记录（企业、合规、类型等非空条件），新的在前 */
    @Override
    public PageInfo<NewComplianceCompanyRecordVo> getRecordPage(JqGridParam pageParam, NewComplianceCompanyRecordParam recordParam) {
        return MemoryStore.page(vos(MemoryStore.find(NewComplianceCompanyChangeRecord.class, recordParam)), pageParam.getPage(), pageParam.getRows());
    }

    /** 合规的异议办理过程 */
    @Override
    public List<NewComplianceCompanyRecordVo> getObjectionProcess(NewComplianceCompanyRecordParam recParam) {
        return vos(MemoryStore.list(NewComplianceCompanyProcessRecord.class, r -> Objects.equals(r.getComplianceId(), recParam.getComplianceId())));
    }

    /** 合规的企业申诉进度：内容为申诉理由 */
    @Override
    public List<NewComplianceCompanyRecordVo> getApplyProcess(NewComplianceCompanyRecordParam recParam) {
        List<NewComplianceCompanyRecordVo> rows = vos(MemoryStore.list(NewComplianceCompanyObjectionApply.class, r -> Objects.equals(r.getComplianceId(), recParam.getComplianceId())));
        rows.forEach(v -> v.setContent(MemoryStore.get(NewComplianceCompanyObjectionApply.class, v.getId()).getReason()));
        return rows;
    }

    /** 合规的分数变更记录，新的在前 */
    @Override
    public PageInfo<NewComplianceScoreChangeRecordVo> getComplianceScoreChangeRecord(JqGridParam pageParam, Long complianceId) {
        List<NewComplianceScoreChangeRecordVo> rows = MemoryStore.list(NewComplianceScoreChangeRecord.class, r -> Objects.equals(r.getComplianceId(), complianceId))
                .stream().sorted((a, b) -> Long.compare(b.getId(), a.getId()))
                .map(r -> BeanUtil.copyProperties(r, NewComplianceScoreChangeRecordVo.class)).collect(Collectors.toList());
        return MemoryStore.page(rows, pageParam.getPage(), pageParam.getRows());
    }

    private static List<NewComplianceCompanyRecordVo> vos(List<?> rows) {
        return rows.stream().map(r -> BeanUtil.copyProperties(r, NewComplianceCompanyRecordVo.class))
                .sorted((a, b) -> Long.compare(b.getId(), a.getId())).collect(Collectors.toList());
    }
}
