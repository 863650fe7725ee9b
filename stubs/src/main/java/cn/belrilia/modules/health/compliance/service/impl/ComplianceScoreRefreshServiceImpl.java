// Stand-in for the back-end IComplianceScoreRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyExitItem;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyItemdata;
import cn.belrilia.modules.health.compliance.entity.ComplianceScoreChangeRecord;
import cn.belrilia.modules.health.compliance.model.ComplianceValidModel;
import cn.belrilia.modules.health.compliance.model.FieldValidResultModel;
import cn.belrilia.modules.health.compliance.service.IComplianceScoreRefreshService;
import cn.belrilia.stub.MemoryStore;
import java.math.BigDecimal;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规数据与分数刷新：分数 = 满分 100 减去有效退出项的扣分 */
@Primary
@DubboService
public class ComplianceScoreRefreshServiceImpl implements IComplianceScoreRefreshService {

    static final BigDecimal FULL_SCORE = new BigDecimal(100);

    /** 合规的填报数据（合规须属该企业），可按合规项过滤 */
    @Override
    public List<ComplianceCompanyItemdata> loadItemData(Long cid, Long complianceId, String itemCode, Integer loadRefFlag) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, complianceId);
        if (info == null || !Objects.equals(info.getCid(), cid)) {
            return new ArrayList<>();
        }
        return MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (itemCode == null || itemCode.equals(d.getItemCode())));
    }

    /** 企业最近一次合规中各合规项未填写的字段；无数据的合规项整项未填 */
    @Override
    public List<ComplianceValidModel> validaFristStepData(Long cid, String[] itemCodes) {
        ComplianceCompanyInfo info = last(cid);
        List<ComplianceValidModel> result = new ArrayList<>();
        for (String code : itemCodes) {
            List<ComplianceCompanyItemdata> rows = info == null ? new ArrayList<>() : loadItemData(cid, info.getId(), code, 0);
            List<FieldValidResultModel> fields = rows.stream().filter(d -> StringUtils.isBlank(d.getResultData()))
                    .map(d -> new FieldValidResultModel().setFiledName(d.getFieldName()).setReason("未填写")).collect(Collectors.toList());
            if (rows.isEmpty()) {
                fields.add(new FieldValidResultModel().setFiledName(code).setReason("该项未填写"));
            }
            if (!fields.isEmpty()) {
                ComplianceValidModel m = new ComplianceValidModel();
                m.setCode(code);
                m.setFields(fields);
                result.add(m);
            }
        }
        return result;
    }

    /** 未填写的字段填 0（可按承诺内容分组） */
    @Override
    public void addDefaultValue(Long complianceId, String type) {
        MemoryStore.list(ComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (type == null || type.equals(d.getContentType())) && StringUtils.isBlank(d.getResultData()))
                .forEach(d -> d.setResultData("0"));
    }

    /** 每日分数变更记录：分数与上次记录不同的合规各记一条 */
    @Override
    public void recordDailyChangeLog(Date day) {
        MemoryStore.all(ComplianceCompanyInfo.class).forEach(i -> record(i, i.getComplianceScore(), "每日分数变更"));
    }

    /** 按有效退出项重算企业最近一次合规的分数 */
    @Override
    public void syncRefresh(Long cid, Map<String, Object> params, String[] itemCodes) {
        refreshScore(cid, "刷新合规数据" + (itemCodes.length > 0 ? String.join(",", itemCodes) : ""));
    }

    static ComplianceCompanyInfo last(Long cid) {
        return MemoryStore.list(ComplianceCompanyInfo.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .max(Comparator.comparing(ComplianceCompanyInfo::getId)).orElse(null);
    }

    static void refreshScore(Long cid, String reason) {
        ComplianceCompanyInfo info = last(cid);
        if (info == null) {
            return;
        }
        BigDecimal deduct = MemoryStore.list(ComplianceCompanyExitItem.class, e -> Objects.equals(e.getComplianceId(), info.getId())
                && Objects.equals(e.getStatus(), 1) && e.getDeductScore() != null)
                .stream().map(ComplianceCompanyExitItem::getDeductScore).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal score = FULL_SCORE.subtract(deduct).max(BigDecimal.ZERO);
        record(info, score, reason);
        info.setComplianceScore(score);
    }

    private static void record(ComplianceCompanyInfo info, BigDecimal score, String reason) {
        ComplianceScoreChangeRecord prev = MemoryStore.list(ComplianceScoreChangeRecord.class, r -> Objects.equals(r.getComplianceId(), info.getId()))
                .stream().max(Comparator.comparing(ComplianceScoreChangeRecord::getId)).orElse(null);
        if (score == null || (prev != null && prev.getAfterScore().compareTo(score) == 0)) {
            return;
        }
        BigDecimal before = prev == null ? info.getComplianceScore() : prev.getAfterScore();
        ComplianceScoreChangeRecord r = new ComplianceScoreChangeRecord();
        r.setCid(info.getCid());
        r.setComplianceId(info.getId());
        r.setBeforeScore(before);
        r.setAfterScore(score);
        r.setChangeScore(before == null ? score : score.subtract(before));
        r.setReason(reason);
        MemoryStore.save(r);
    }
}
