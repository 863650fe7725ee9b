// Stand-in for the back-end IHarmfactorAreaService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.company.CompanyArea;
import cn.belrilia.modules.health.entity.base.occriskfactor.OccupationalRiskFactors;
import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorArea;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.service.base.company.impl.CompanyAreaServiceImpl;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.vo.base.company.AreaHarmFactorCheckVo;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.cn.smarthse.modules.health.exception.BusinessException;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class HarmfactorAreaServiceImpl implements IHarmfactorAreaService {

    /** 企业某区域的危害因素（harmId 非空时只取该因素） */
    @Override
    public List<HarmfactorAreaVo> listHarmfactorArea(Long cid, Long areaId, Long harmId) {
        return MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(areaId, h.getAreaId())
                && (harmId == null || harmId.equals(h.getHarmId())));
    }

    /** 因素类别（取自危害因素库，无则取自数据中心危害因素字典） */
    static String harmType(Long harmId) {
        OccupationalRiskFactors f = MemoryStore.get(OccupationalRiskFactors.class, harmId);
        cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor d = MemoryStore.get(cn.belrilia.modules.datacentre.model.system.riskFactors.HarmFactor.class, harmId);
        return f != null ? f.getType() : d == null ? null : d.getType();
    }

    private static HarmfactorAreaVo copy(HarmfactorAreaVo h) {
        HarmfactorAreaVo vo = MemoryStore.copyOf(HarmfactorAreaVo.class, h.getId());
        vo.setHarmType(harmType(h.getHarmId()));
        vo.setAreaName(new CompanyAreaServiceImpl().getAreaFullName(h.getAreaId()));
        return vo;
    }

    /** 企业的区域危害因素（areaId 非空时只取该区域；检索词 searchKw 匹配区域名或因素名），按区域排列 */
    @Override
    public PageInfo<HarmfactorAreaVo> pageHarmfactorArea(JqGridParam param, Long areaId) {
        String kw = param.searchValue("searchKw");
        List<HarmfactorAreaVo> rows = MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(param.getCid(), h.getCid())
                && (areaId == null || areaId.equals(h.getAreaId()))).stream().map(HarmfactorAreaServiceImpl::copy)
                .filter(h -> kw == null || String.valueOf(h.getAreaName()).contains(kw) || String.valueOf(h.getHarmName()).contains(kw))
                .sorted((a, b) -> Long.compare(a.getAreaId(), b.getAreaId())).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    private static void his(Long cid, Long areaId, HarmfactorAreaVo h, String operate, Long staffId) {
        HarmfactorAreaSourceHisVo his = new HarmfactorAreaSourceHisVo();
        his.setCid(cid);
        his.setAreaId(areaId);
        his.setHarmId(h.getHarmId());
        his.setHarmName(h.getHarmName());
        his.setOperate(operate);
        his.setCreateBy(staffId);
        MemoryStore.save(his);
    }

    /** 区域的危害因素改为所给清单：区域换了则清空原区域；清单外的删除，清单内的新增或修改；变更记入历史 */
    @Override
    public void changeHarmfactorArea(List<HarmfactorArea> list, Long areaId, Long oldAreaId, Long staffId, Long cid) {
        if (areaId == null || MemoryStore.get(CompanyArea.class, areaId) == null) {
            throw new BusinessException("请选择区域");
        }
        List<HarmfactorArea> items = list == null ? List.of() : list;
        if (oldAreaId != null && !oldAreaId.equals(areaId)) {
            delHarmfactorArea(oldAreaId, staffId, cid);
        }
        List<Long> keep = items.stream().map(HarmfactorArea::getHarmId).collect(Collectors.toList());
        for (HarmfactorAreaVo h : listHarmfactorArea(cid, areaId, null)) {
            if (!keep.contains(h.getHarmId())) {
                MemoryStore.delete(HarmfactorAreaVo.class, h.getId());
                his(cid, areaId, h, "删除", staffId);
            }
        }
        for (HarmfactorArea a : items) {
            List<HarmfactorAreaVo> old = listHarmfactorArea(cid, areaId, a.getHarmId());
            HarmfactorAreaVo vo = old.isEmpty() ? new HarmfactorAreaVo() : old.get(0);
            vo.setCid(cid);
            vo.setAreaId(areaId);
            vo.setHarmId(a.getHarmId());
            vo.setHarmName(HarmfactorWorkServiceImpl.harmName(a.getHarmId(), a.getHarmName()));
            vo.setHarmSource(a.getHarmSource());
            MemoryStore.save(vo);
            if (old.isEmpty()) {
                his(cid, areaId, vo, "新增", staffId);
            }
        }
    }

    /** 把一个区域的危害因素复制到另一区域（目标区域已有的因素保留） */
    @Override
    public void saveCloneHarmfactorArea(Long clonedAreaId, Long newAreaId, Long orgId, Long staffId, Long cid) {
        if (clonedAreaId == null || newAreaId == null || clonedAreaId.equals(newAreaId)) {
            throw new BusinessException("请选择不同的源区域与目标区域");
        }
        List<HarmfactorArea> list = new ArrayList<>();
        for (HarmfactorAreaVo h : listHarmfactorArea(cid, newAreaId, null)) {
            list.add(toEntity(h));
        }
        for (HarmfactorAreaVo h : listHarmfactorArea(cid, clonedAreaId, null)) {
            if (list.stream().noneMatch(a -> Objects.equals(a.getHarmId(), h.getHarmId()))) {
                list.add(toEntity(h));
            }
        }
        changeHarmfactorArea(list, newAreaId, null, staffId, cid);
    }

    private static HarmfactorArea toEntity(HarmfactorAreaVo h) {
        HarmfactorArea a = new HarmfactorArea();
        a.setHarmId(h.getHarmId());
        a.setHarmName(h.getHarmName());
        a.setHarmSource(h.getHarmSource());
        return a;
    }

    /** 删除区域的全部危害因素 */
    @Override
    public void delHarmfactorArea(Long areaId, Long staffId, Long cid) {
        List<HarmfactorAreaVo> list = listHarmfactorArea(cid, areaId, null);
        if (list.isEmpty()) {
            throw new BusinessException("该区域没有危害因素");
        }
        for (HarmfactorAreaVo h : list) {
            MemoryStore.delete(HarmfactorAreaVo.class, h.getId());
            his(cid, areaId, h, "删除", staffId);
        }
    }

    /** 导入：第一张表自第 2 行起，A 列区域名、B 列危害因素名（多个以顿号或逗号分隔）；返回成功数与错误 */
    @Override
    public Map<String, Object> importAreaHarm(String fileUrl, Long staffId, Long orgId, Long cid) {
        Map<String, Object> result = new HashMap<>();
        List<String> errors = new ArrayList<>();
        int ok = 0;
        for (String[] row : ExcelRows.read(fileUrl, 2)) {
            CompanyArea area = new CompanyAreaServiceImpl().getAreaByName(row[0], cid);
            if (area == null) {
                errors.add("区域不存在：" + row[0]);
                continue;
            }
            List<HarmfactorArea> list = listHarmfactorArea(cid, area.getId(), null).stream().map(HarmfactorAreaServiceImpl::toEntity).collect(Collectors.toList());
            for (String name : row[1].split("[、,，]")) {
                OccupationalRiskFactors f = ExcelRows.factor(name.trim(), cid);
                if (f == null) {
                    errors.add("危害因素不存在：" + name);
                } else if (list.stream().noneMatch(a -> f.getId().equals(a.getHarmId()))) {
                    HarmfactorArea a = new HarmfactorArea();
                    a.setHarmId(f.getId());
                    a.setHarmName(f.getName());
                    list.add(a);
                    ok++;
                }
            }
            changeHarmfactorArea(list, area.getId(), null, staffId, cid);
        }
        result.put("successNum", ok);
        result.put("errors", errors);
        return result;
    }

    /** 存在危害因素的区域（去重）：区域名含 searchKw，因素类别在 harmTypes（逗号分隔）内 */
    @Override
    public List<HarmfactorAreaVo> listDistinctFactorAreas(Long cid, String searchKw, String harmTypes) {
        List<String> types = harmTypes == null || harmTypes.isEmpty() ? null : Arrays.asList(harmTypes.split(","));
        Map<Long, HarmfactorAreaVo> byArea = new java.util.LinkedHashMap<>();
        MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(cid, h.getCid())).stream().map(HarmfactorAreaServiceImpl::copy)
                .filter(h -> (types == null || types.contains(h.getHarmType())) && (searchKw == null || String.valueOf(h.getAreaName()).contains(searchKw)))
                .forEach(h -> byArea.putIfAbsent(h.getAreaId(), h));
        return new ArrayList<>(byArea.values());
    }

    /** 所给区域内类别在 harmTypes 中的危害因素 */
    @Override
    public List<AreaHarmFactorCheckVo> listHarmFactorArea2(Long cid, List<Long> areaIds, String harmTypes) {
        List<String> types = Arrays.asList(harmTypes.split(","));
        return MemoryStore.list(HarmfactorAreaVo.class, h -> Objects.equals(cid, h.getCid()) && areaIds.contains(h.getAreaId())
                && types.contains(harmType(h.getHarmId()))).stream().map(h -> {
                    AreaHarmFactorCheckVo vo = new AreaHarmFactorCheckVo();
                    vo.setId(h.getHarmId());
                    vo.setName(h.getHarmName());
                    vo.setType(harmType(h.getHarmId()));
                    vo.setAreaId(h.getAreaId());
                    return vo;
                }).collect(Collectors.toList());
    }

    /** 区域危害因素的变更历史，新的在前 */
    @Override
    public PageInfo<HarmfactorAreaSourceHisVo> pageAreaHisData(JqGridParam param, Long cid, Long areaId) {
        List<HarmfactorAreaSourceHisVo> rows = MemoryStore.list(HarmfactorAreaSourceHisVo.class, h -> Objects.equals(cid, h.getCid()) && Objects.equals(areaId, h.getAreaId()));
        java.util.Collections.reverse(rows);
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }
}
