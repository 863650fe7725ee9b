// Stand-in for the back-end IProtectEquipIssueRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.shield.impl;

import cn.belrilia.modules.health.service.work.shield.IProtectEquipIssueRecordService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecord;
import cn.belrilia.modules.health.entity.work.shield.ProtectEquipIssueRecordDetail;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import com.github.pagehelper.PageInfo;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

/** 防护用品发放 */
@Primary
@DubboService
public class ProtectEquipIssueRecordServiceImpl implements IProtectEquipIssueRecordService {

    /** 近两年（上年初至今）已提交的发放台账 */
    public static List<ProtectEquipIssueRecord> recent(Long cid) {
        return MemoryStore.list(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getReportState(), 2) && r.getUpdateDate() != null
                && DateUtil.year(r.getUpdateDate()) >= DateUtil.thisYear() - 1);
    }

    /** 近两年（上年初至今）已完成的发放次数 */
    @Override
    public Integer getLastTwoYearsCompletedNum(Long cid) {
        return recent(cid).size();
    }

    public static List<ProtectEquipIssueRecordDetail> details(Long recordId) {
        return MemoryStore.list(ProtectEquipIssueRecordDetail.class, d -> Objects.equals(d.getEquipIssueRecordId(), recordId));
    }

    private static ProtectEquipIssueRecord must(Long id) {
        ProtectEquipIssueRecord r = MemoryStore.get(ProtectEquipIssueRecord.class, id);
        if (r == null) {
            throw new IllegalArgumentException("台账不存在");
        }
        return r;
    }

    private static void history(ProtectEquipIssueRecord r, Long staffId, String operation) {
        KeyFactoryApprovalHistory h = new KeyFactoryApprovalHistory();
        h.setCid(r.getCid());
        h.setType(KeyFactoryTypeEnum.PROTECTIVE.getCode());
        h.setBusinessId(r.getId());
        h.setOperation(operation);
        h.setCreateBy(staffId);
        MemoryStore.save(h);
    }

    @Override
    public List<Integer> getAllRecordYearBySearch(Long cid) {
        return MemoryStore.list(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), cid) && r.getYear() != null).stream()
                .map(ProtectEquipIssueRecord::getYear).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ProtectEquipIssueRecord> getPagesIssueRecordBySearchModel(JqGridParam param, ProtectEquipIssueRecord searchModel) {
        return MemoryStore.page(MemoryStore.find(ProtectEquipIssueRecord.class, searchModel).stream()
                .sorted(Comparator.comparing(ProtectEquipIssueRecord::getId).reversed()).collect(Collectors.toList()), param.getPage(), param.getRows());
    }

    @Override
    public ProtectEquipIssueRecord getById(Long id) {
        return MemoryStore.copyOf(ProtectEquipIssueRecord.class, id);
    }

    @Override
    public void deleteByIds(List<Long> ids, Long staffId) {
        for (Long id : ids) {
            MemoryStore.delete(ProtectEquipIssueRecord.class, id);
            details(id).forEach(d -> MemoryStore.delete(ProtectEquipIssueRecordDetail.class, d.getId()));
        }
    }

    /** 终止已提交的台账，返回其关键因素 id */
    @Override
    public Long setTermination(ProtectEquipIssueRecord record, Long staffId, Company company) {
        ProtectEquipIssueRecord r = must(record.getId());
        if (!Objects.equals(r.getReportState(), 2)) {
            throw new IllegalStateException("只有已提交的台账可以终止");
        }
        r.setReportState(3);
        r.setUpdateBy(staffId);
        MemoryStore.save(r);
        history(r, staffId, "终止");
        return r.getKeyFactoryId();
    }

    /** 复制为本年的新草稿（连同明细） */
    @Override
    public ProtectEquipIssueRecord cloneRecord(Long id, Long staffId) {
        ProtectEquipIssueRecord r = getById(must(id).getId());
        r.setId(null).setReportState(1).setKeyFactoryId(null).setYear(LocalDate.now().getYear()).setCreateBy(staffId).setCreateDate(null);
        MemoryStore.save(r);
        for (ProtectEquipIssueRecordDetail d : details(id)) {
            MemoryStore.save(MemoryStore.copyOf(ProtectEquipIssueRecordDetail.class, d.getId()).setId(null).setEquipIssueRecordId(r.getId()));
        }
        return r;
    }

    /** 新建本年草稿；企业已有同类型草稿时不再新建 */
    @Override
    public ProtectEquipIssueRecord addRecordByCheck(ProtectEquipIssueRecord record) {
        if (MemoryStore.findOne(ProtectEquipIssueRecord.class, r -> Objects.equals(r.getCid(), record.getCid()) && Objects.equals(r.getReportState(), 1)
                && Objects.equals(r.getReportType(), record.getReportType())) != null) {
            throw new IllegalStateException("已有草稿台账，请先完成或删除草稿");
        }
        return MemoryStore.save(record.setYear(LocalDate.now().getYear()));
    }

    /** changeState 1 保存；2 校验后提交（关键因素 id 取台账 id）并记审批历史 */
    @Override
    public ProtectEquipIssueRecord saveOrSubmitRecord(ProtectEquipIssueRecord record, Integer changeState) {
        ProtectEquipIssueRecord db = must(record.getId());
        if (changeState == 2) {
            String fault = verifyData(record);
            if (!fault.isEmpty()) {
                throw new IllegalStateException(fault);
            }
            record.setReportState(2).setKeyFactoryId(db.getId());
        }
        ProtectEquipIssueRecord saved = MemoryStore.update(record);
        if (changeState == 2) {
            history(saved, record.getUpdateBy(), "提交");
        }
        return saved;
    }

    /** 校验：台账须存在且至少有一条发放记录，通过时为空文本 */
    @Override
    public String verifyData(ProtectEquipIssueRecord searchModel) {
        if (searchModel.getId() == null || MemoryStore.get(ProtectEquipIssueRecord.class, searchModel.getId()) == null) {
            return "台账不存在";
        }
        return details(searchModel.getId()).isEmpty() ? "请至少填写一条发放使用记录" : "";
    }

    @Override
    public void changeRecordReportType(Long id, Integer reportType, Long staffId) {
        ProtectEquipIssueRecord r = must(id);
        r.setReportType(reportType).setUpdateBy(staffId);
        MemoryStore.save(r);
    }
}
