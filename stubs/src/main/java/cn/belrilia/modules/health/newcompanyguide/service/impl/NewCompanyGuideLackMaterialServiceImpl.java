// Stand-in for the back-end INewCompanyGuideLackMaterialService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompanyguide.service.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialHistoryModel;
import cn.belrilia.modules.health.newcompanyguide.model.NewCompanyGuideLackMaterialModel;
import cn.belrilia.modules.health.newcompanyguide.service.INewCompanyGuideLackMaterialService;
import cn.belrilia.modules.health.newcompanyguide.vo.LackMaterialVo;
import cn.belrilia.modules.health.newcompanyguide.vo.NewCompanyGuideLackMaterialHistoryVo;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 缺失材料上报（待审核）与审核记录：每次上报记一条审核记录 */
@Primary
@DubboService
public class NewCompanyGuideLackMaterialServiceImpl implements INewCompanyGuideLackMaterialService {

    /** 企业的上报（材料名称模糊、审核状态），新的在前 */
    @Override
    public PageInfo<LackMaterialVo> getSimpleLackMaterialList(JqGridParam pageParam, NewCompanyGuideLackMaterialModel q) {
        return MemoryStore.page(MemoryStore.list(LackMaterialVo.class, l -> Objects.equals(l.getCid(), q.getCid())
                && (StrUtil.isBlank(q.getMaterialName()) || StrUtil.contains(l.getMaterialName(), q.getMaterialName()))
                && (q.getAuditStatus() == null || q.getAuditStatus().equals(l.getAuditStatus())))
                .stream().sorted((a, b) -> Long.compare(b.getId(), a.getId())).collect(Collectors.toList()), pageParam.getPage(), pageParam.getRows());
    }

    /** 本企业的一条上报 */
    @Override
    public LackMaterialVo getLackMaterialDetail(LackMaterialVo q) {
        LackMaterialVo row = MemoryStore.copyOf(LackMaterialVo.class, q.getId());
        return row != null && Objects.equals(row.getCid(), q.getCid()) ? row : null;
    }

    /** 上报（或重报本企业的一条）缺失材料：待审核 */
    @Override
    public void submitLackMaterial(NewCompanyGuideLackMaterialModel m) {
        LackMaterialVo row = m.getId() == null ? new LackMaterialVo() : MemoryStore.get(LackMaterialVo.class, m.getId());
        if (StrUtil.isBlank(m.getMaterialName()) || row == null || (row.getCid() != null && !row.getCid().equals(m.getCid()))) {
            throw new IllegalArgumentException("缺失材料不完整");
        }
        BeanUtil.copyProperties(m, row, "id", "auditStatus");
        row.setAuditStatus(0);
        MemoryStore.save(row);
        NewCompanyGuideLackMaterialHistoryVo h = new NewCompanyGuideLackMaterialHistoryVo();
        h.setLackMaterialId(row.getId());
        h.setCid(row.getCid());
        h.setAuditStatus(0);
        h.setAuditOpinion("企业上报");
        h.setCreateBy(m.getCreateBy());
        MemoryStore.save(h);
    }

    /** 审核记录（上报、企业等非空条件） */
    @Override
    public PageInfo<NewCompanyGuideLackMaterialHistoryVo> getLackMaterialAuditRecord(JqGridParam pageParam, NewCompanyGuideLackMaterialHistoryModel q) {
        return MemoryStore.page(MemoryStore.find(NewCompanyGuideLackMaterialHistoryVo.class, q), pageParam.getPage(), pageParam.getRows());
    }
}
