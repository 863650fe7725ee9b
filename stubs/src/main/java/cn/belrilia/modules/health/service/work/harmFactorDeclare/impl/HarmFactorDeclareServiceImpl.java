// Stand-in for the back-end IHarmFactorDeclareService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmFactorDeclare.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO;
import cn.belrilia.modules.health.service.work.harmFactorDeclare.IHarmFactorDeclareService;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.CompanyDecBaseInfoVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 职业病危害项目申报 */
@Primary
@DubboService
public class HarmFactorDeclareServiceImpl implements IHarmFactorDeclareService {

    /** 企业有效申报：按状态、申报年份、名称（包含）过滤，序号依次编排 */
    @Override
    public List<HarmFactorDeclare> getListByInfo(HarmFactorDeclareVO q) {
        List<HarmFactorDeclare> rows = MemoryStore.list(HarmFactorDeclare.class, d -> Objects.equals(q.getCid(), d.getCid()) && !Boolean.FALSE.equals(d.getIsValid())
                && (q.getStatus() == null || q.getStatus().equals(d.getStatus())) && (q.getWorkName() == null || String.valueOf(d.getWorkName()).contains(q.getWorkName()))
                && (q.getYear() == null || d.getDeclareDate() != null && DateUtil.year(d.getDeclareDate()) == q.getYear()))
                .stream().map(d -> getById(d.getId())).collect(Collectors.toList());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).setSerialNum(i + 1);
        }
        return rows;
    }

    @Override
    public PageInfo<HarmFactorDeclare> getHarmFactorDeclareList(JqGridParam param, HarmFactorDeclareVO info) {
        return MemoryStore.page(getListByInfo(info), param.getPage(), param.getRows());
    }

    /** 新增：名称必填，未给状态时为未完成 */
    @Override
    public HarmFactorDeclare addWithCoreWork(HarmFactorDeclare info, Long staffId, Long cid) {
        if (info.getWorkName() == null || info.getWorkName().trim().isEmpty()) {
            throw new IllegalArgumentException("申报名称不能为空");
        }
        info.setCid(cid);
        info.setCreateBy(staffId);
        info.setStatus(info.getStatus() == null ? (byte) 1 : info.getStatus());
        return getById(MemoryStore.save(info).getId());
    }

    /** 修改（只写非空字段，含软删除 isValid=false） */
    @Override
    public HarmFactorDeclare updateWithCoreWork(HarmFactorDeclare info, Long staffId) {
        if (getById(info.getId()) == null) {
            throw new IllegalArgumentException("申报记录不存在");
        }
        info.setUpdateBy(staffId);
        return getById(MemoryStore.update(info).getId());
    }

    @Override
    public HarmFactorDeclare getById(Long id) {
        return MemoryStore.copyOf(HarmFactorDeclare.class, id);
    }

    /** 已完成申报的次数与最近申报日期 */
    @Override
    public CompanyDecBaseInfoVo getCompanyDecBaseInfo(Long cid) {
        HarmFactorDeclareVO q = new HarmFactorDeclareVO();
        q.setCid(cid);
        q.setStatus((byte) 2);
        List<HarmFactorDeclare> done = getListByInfo(q);
        CompanyDecBaseInfoVo vo = new CompanyDecBaseInfoVo();
        vo.setDeclareNum(done.size());
        vo.setLastDeclareDate(done.stream().map(HarmFactorDeclare::getDeclareDate).filter(Objects::nonNull).max(Comparator.naturalOrder()).orElse(null));
        return vo;
    }
}
