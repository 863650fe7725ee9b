// Stand-in for the back-end INewComplianceScoreRefreshService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyExitItem;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyItemdata;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceScoreChangeRecord;
import cn.belrilia.modules.health.newcompliance.model.NewComplianceValidModel;
import cn.belrilia.modules.health.newcompliance.model.NewFieldValidResultModel;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceScoreRefreshService;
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
public class NewComplianceScoreRefreshServiceImpl implements INewComplianceScoreRefreshService {

    static final BigDecimal FULL_SCORE = new BigDecimal(100);

    /** 合规的填报数据（合规须属该企业），可按合规项过滤 */
    @Override
    public List<NewComplianceCompanyItemdata> loadItemData(Long cid, Long complianceId, String itemCode, Integer loadRefFlag) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, complianceId);
        if (info == null || !Objects.equals(info.getCid(), cid)) {
            return new ArrayList<>();
        }
        return MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (itemCode == null || itemCode.equals(d.getItemCode())));
    }

    /** 企业最近一次合规中各合规项未填写的字段；无数据的合规项整项未填 */
    @Override
    public List<NewComplianceValidModel> validaFristStepData(Long cid, String[] itemCodes) {
        NewComplianceCompanyInfo info = last(cid);
        List<NewComplianceValidModel> result = new ArrayList<>();
        for (String code : itemCodes) {
            List<NewComplianceCompanyItemdata> rows = info == null ? new ArrayList<>() : loadItemData(cid, info.getId(), code, 0);
            List<NewFieldValidResultModel> fields = rows.stream().filter(d -> StringUtils.isBlank(d.getResultData()))
                    .map(d -> new NewFieldValidResultModel().setFiledName(d.getFieldName()).setReason("未填写")).collect(Collectors.toList());
            if (rows.isEmpty()) {
                fields.add(new NewFieldValidResultModel().setFiledName(code).setReason("该项未填写"));
            }
            if (!fields.isEmpty()) {
                NewComplianceValidModel m = new NewComplianceValidModel();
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
        MemoryStore.list(NewComplianceCompanyItemdata.class, d -> Objects.equals(d.getComplianceId(), complianceId)
                && (type == null || type.equals(d.getContentType())) && StringUtils.isBlank(d.getResultData()))
                .forEach(d -> d.setResultData("0"));
    }

    /** 每日分数变更记录：分数与上次记录不同的合规各记一条 */
    @Override
    public void newComplianceDayScoreChangeRecord(Date day) {
        MemoryStore.all(NewComplianceCompanyInfo.class).forEach(i -> record(i, i.getComplianceScore(), "每日分数变更"));
    }

    /** 按有效退出项重算企业最近一次合规的分数 */
    @Override
    public void syncRefresh(Long cid, Map<String, Object> params, String[] itemCodes) {
        refreshScore(cid, "刷新合规数据" + (itemCodes.length > 0 ? String.join(",", itemCodes) : ""));
    }

    static NewComplianceCompanyInfo last(Long cid) {
        return MemoryStore.list(NewComplianceCompanyInfo.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .max(Comparator.comparing(NewComplianceCompanyInfo::getId)).orElse(null);
    }

    static void refreshScore(Long cid, String reason) {
        NewComplianceCompanyInfo info = last(cid);
        if (info == null) {
            return;
        }
        BigDecimal deduct = MemoryStore.list(NewComplianceCompanyExitItem.class, e -> Objects.equals(e.getComplianceId(), info.getId())
                && Objects.equals(e.getStatus(), 1) && e.getDeductScore() != null)
                .stream().map(NewComplianceCompanyExitItem::getDeductScore).reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal score = FULL_SCORE.subtract(deduct).max(BigDecimal.ZERO);
        record(info, score, reason);
        info.setComplianceScore(score);
    }

    private static void record(NewComplianceCompanyInfo info, BigDecimal score, String reason) {
        NewComplianceScoreChangeRecord prev = MemoryStore.list(NewComplianceScoreChangeRecord.class, r -> Objects.equals(r.getComplianceId(), info.getId()))
                .stream().max(Comparator.comparing(NewComplianceScoreChangeRecord::getId)).orElse(null);
        if (score == null || (prev != null && prev.getAfterScore().compareTo(score) == 0)) {
            return;
        }
        BigDecimal before = prev == null ? info.getComplianceScore() : prev.getAfterScore();
        NewComplianceScoreChangeRecord r = new NewComplianceScoreChangeRecord();
        r.setCid(info.getCid());
        r.setComplianceId(info.getId());
        r.setBeforeScore(before);
        r.setAfterScore(score);
        r.setChangeScore(before == null ? score : score.subtract(before));
        r.setReason(reason);
        MemoryStore.save(r);
    }
}
