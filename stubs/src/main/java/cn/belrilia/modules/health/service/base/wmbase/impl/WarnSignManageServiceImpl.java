// Stand-in for the back-end IWarnSignManageService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.wmbase.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManage;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageService;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactory;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.enums.keyFactory.KeyFactoryTypeEnum;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 警示标识报告：草稿（1）可改、可删、可转换类型；提交（2）生成关键因素画像；已提交的可终止（3） */
@Primary
@DubboService
public class WarnSignManageServiceImpl implements IWarnSignManageService {

    private static void history(WarnSignManage m, String operation, Long staffId) {
        KeyFactoryApprovalHistory h = new KeyFactoryApprovalHistory();
        h.setCid(m.getCid());
        h.setType(KeyFactoryTypeEnum.WARNING_SIGNS.getCode());
        h.setBusinessId(m.getId());
        h.setOperation(operation);
        h.setCreateBy(staffId);
        MemoryStore.save(h);
    }

    private static WarnSignManage existing(Long id) {
        WarnSignManage m = MemoryStore.get(WarnSignManage.class, id);
        if (m == null) {
            throw new IllegalArgumentException("数据不存在");
        }
        return m;
    }

    private static List<WarnSignManageDetail> details(Long signManageId) {
        return MemoryStore.list(WarnSignManageDetail.class, d -> Objects.equals(signManageId, d.getSignManageId()));
    }

    /** 本企业报告的年份，近年在前 */
    @Override
    public List<Integer> getAllRecordYearBySearch(Long cid) {
        return MemoryStore.list(WarnSignManage.class, m -> Objects.equals(cid, m.getCid())).stream().map(WarnSignManage::getYear)
                .filter(Objects::nonNull).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
    }

    /** 按查询对象的非空字段（企业、年份、类型、状态）过滤，最新在前 */
    @Override
    public PageInfo<WarnSignManage> getPagesSignManageBySearchModel(JqGridParam param, WarnSignManage searchModel) {
        List<WarnSignManage> rows = MemoryStore.find(WarnSignManage.class, searchModel).stream()
                .sorted(Comparator.comparing(WarnSignManage::getId).reversed()).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    @Override
    public WarnSignManage getById(Long id) {
        return MemoryStore.copyOf(WarnSignManage.class, id);
    }

    /** 新建草稿：一家企业同时只有一份草稿；变更报告须先有已提交的新增报告 */
    @Override
    public WarnSignManage addRecordByCheck(WarnSignManage param) {
        if (param.getReportType() == null || param.getReportType() < 1 || param.getReportType() > 2) {
            throw new IllegalArgumentException("请选择报告类型");
        }
        if (MemoryStore.findOne(WarnSignManage.class, m -> Objects.equals(param.getCid(), m.getCid()) && Objects.equals(m.getReportState(), 1)) != null) {
            throw new IllegalStateException("已有草稿，请先提交或删除草稿");
        }
        if (param.getReportType() == 2 && MemoryStore.findOne(WarnSignManage.class, m -> Objects.equals(param.getCid(), m.getCid())
                && Objects.equals(m.getReportType(), 1) && Objects.equals(m.getReportState(), 2)) == null) {
            throw new IllegalStateException("请先提交新增报告");
        }
        param.setYear(DateUtil.thisYear());
        MemoryStore.save(param);
        history(param, "新建", param.getCreateBy());
        return getById(param.getId());
    }

    /** 复制为新草稿，连同设置记录 */
    @Override
    public WarnSignManage cloneSignManage(Long id, Long staffId) {
        WarnSignManage copy = ObjectUtil.cloneByStream(existing(id));
        copy.setId(null).setReportState(1).setKeyFactoryId(null).setYear(DateUtil.thisYear()).setCreateBy(staffId).setCreateDate(null).setUpdateBy(staffId);
        MemoryStore.save(copy);
        for (WarnSignManageDetail d : details(id)) {
            MemoryStore.save(ObjectUtil.cloneByStream(d).setId(null).setSignManageId(copy.getId()).setCreateDate(null).setCreateBy(staffId));
        }
        history(copy, "复制", staffId);
        return getById(copy.getId());
    }

    /** 删除报告及其设置记录 */
    @Override
    public void deleteByIds(List<Long> ids, Long staffId) {
        for (Long id : ids) {
            details(id).forEach(d -> MemoryStore.delete(WarnSignManageDetail.class, d.getId()));
            MemoryStore.delete(WarnSignManage.class, id);
        }
    }

    /** 终止已提交的报告，返回其关键因素画像 id */
    @Override
    public Long setTermination(WarnSignManage signManage, Long staffId, Company company) {
        WarnSignManage m = existing(signManage.getId());
        if (!Objects.equals(m.getReportState(), 2)) {
            throw new IllegalStateException("只有已提交的报告可以终止");
        }
        m.setReportState(3).setUpdateBy(staffId);
        MemoryStore.save(m);
        history(m, "终止", staffId);
        return m.getKeyFactoryId();
    }

    /** 保存（1）或提交（2）：写入所填字段；提交时置为已提交并生成关键因素画像 */
    @Override
    public WarnSignManage saveOrSubmitSignManage(WarnSignManage signManage, Integer changeState) {
        WarnSignManage m = existing(signManage.getId());
        if (Objects.equals(m.getReportState(), 3)) {
            throw new IllegalStateException("报告已终止");
        }
        signManage.setReportState(changeState == 2 ? 2 : m.getReportState()).setYear(null).setKeyFactoryId(null);
        m = MemoryStore.update(signManage);
        if (changeState == 2 && m.getKeyFactoryId() == null) {
            KeyFactory k = new KeyFactory();
            k.setBusinessId(m.getId());
            m.setKeyFactoryId(MemoryStore.save(k).getId());
        }
        history(m, changeState == 2 ? "提交" : "保存", m.getUpdateBy());
        return getById(m.getId());
    }

    /** 提交前校验：须填危害因素且至少一条设置记录；通过时为 "true" */
    @Override
    public String verifyData(WarnSignManage signManage) {
        if (StrUtil.isBlank(signManage.getFactorNames())) {
            return "请填写涉及的危害因素";
        }
        return details(signManage.getId()).isEmpty() ? "请至少添加一条警示标识设置记录" : "true";
    }

    /** 草稿在新增与变更报告间转换 */
    @Override
    public void changeRecordReportType(Long id, Integer reportType, Long staffId) {
        WarnSignManage m = existing(id);
        if (!Objects.equals(m.getReportState(), 1)) {
            throw new IllegalStateException("只有草稿可以转换报告类型");
        }
        m.setReportType(reportType).setUpdateBy(staffId);
        MemoryStore.save(m);
        history(m, "转换报告类型", staffId);
    }

    /** 近两年（上年初至今）已完成的警示标识设置数 */
    @Override
    public int getLastTwoYearsCompletedNum(Long cid) {
        return MemoryStore.list(WarnSignManage.class, w -> Objects.equals(w.getCid(), cid) && Objects.equals(w.getReportState(), 2) && w.getUpdateDate() != null
                && DateUtil.year(w.getUpdateDate()) >= DateUtil.thisYear() - 1).size();
    }
}
