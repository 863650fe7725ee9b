// Stand-in for the back-end IReformItemBasicService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.entity.work.reform.param.RiskListSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.RiskListItemDataVo;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.work.keyFactory.HealthManagementArchiveVo;
import cn.belrilia.modules.health.vo.work.keyFactory.KeyFactoryStateVo;
import cn.belrilia.modules.health.vo.work.keyFactory.ThreeTimeDetailVo;
import cn.belrilia.modules.health.vo.work.reform.RiskLevelVo;
import cn.belrilia.modules.health.vo.work.reform.RiskTypeVo;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 整改项 */
@Primary
@DubboService
public class ReformItemBasicServiceImpl implements IReformItemBasicService {

    /** businessStatus 3：已完成 */
    private static final byte FINISHED = 3;

    private static List<ReformItemBasic> items(Long cid, boolean finished) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getBusinessStatus(), FINISHED) == finished);
    }

    private static Map<Integer, Integer> countBySource(Long cid, boolean finished) {
        Map<Integer, Integer> m = new HashMap<>();
        items(cid, finished).stream().filter(r -> r.getGenerationSource() != null).forEach(r -> m.merge(r.getGenerationSource().intValue(), 1, Integer::sum));
        return m;
    }

    /** 按来源统计已完成整改数 */
    @Override
    public Map<Integer, Integer> getFinishedNumByGenerationSource(Long cid) {
        return countBySource(cid, true);
    }

    /** 按来源统计未完成整改数 */
    @Override
    public Map<Integer, Integer> getUnFinishedNumByGenerationSource(Long cid) {
        return countBySource(cid, false);
    }

    /** 某来源的已完成整改数 */
    @Override
    public Integer getFinishedNum(Long cid, Byte generationSource) {
        return countBySource(cid, true).getOrDefault(generationSource.intValue(), 0);
    }

    /** 某来源的未完成整改数 */
    @Override
    public Integer getUnFinishedNum(Long cid, Byte generationSource) {
        return countBySource(cid, false).getOrDefault(generationSource.intValue(), 0);
    }

    /** 当前风险（未完成整改）按风险等级计数 */
    @Override
    public List<RiskLevelVo> getRiskLevelListData(Long cid) {
        Map<Integer, Long> m = items(cid, false).stream().filter(r -> r.getRiskLevel() != null)
                .collect(Collectors.groupingBy(ReformItemBasic::getRiskLevel, TreeMap::new, Collectors.counting()));
        return m.entrySet().stream().map(e -> {
            RiskLevelVo vo = new RiskLevelVo();
            vo.setRiskLevel(e.getKey());
            vo.setRiskLevelNum(e.getValue());
            return vo;
        }).collect(Collectors.toList());
    }
    /** generationSource 6：三同时 */
    private static final byte THREE_TIME = 6;

    private static List<ReformItemBasic> all(Long cid) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid));
    }

    /** 关键要素画像：按来源的整改项总数与未完成数 */
    @Override
    public List<KeyFactoryStateVo> getKeyFactorPortraitDataListNew(Long cid) {
        Map<Integer, List<ReformItemBasic>> bySource = all(cid).stream().filter(r -> r.getGenerationSource() != null)
                .collect(Collectors.groupingBy(r -> r.getGenerationSource().intValue(), TreeMap::new, Collectors.toList()));
        return bySource.entrySet().stream().map(e -> {
            KeyFactoryStateVo vo = new KeyFactoryStateVo();
            vo.setGenerationSource(e.getKey());
            vo.setTotalNum(e.getValue().size());
            vo.setUnFinishedNum((int) e.getValue().stream().filter(r -> !Objects.equals(r.getBusinessStatus(), FINISHED)).count());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 三同时来源整改项的完成情况 */
    @Override
    public ThreeTimeDetailVo getThreeTimeProjDetails(Long cid) {
        ThreeTimeDetailVo vo = new ThreeTimeDetailVo();
        vo.setFinishedNum(getFinishedNum(cid, THREE_TIME));
        vo.setUnFinishedNum(getUnFinishedNum(cid, THREE_TIME));
        vo.setTotalNum(vo.getFinishedNum() + vo.getUnFinishedNum());
        return vo;
    }

    /** 健康管理档案：在册员工数、整改项数、已完成整改数 */
    @Override
    public List<HealthManagementArchiveVo> getHealthManagementArchivesData(Long cid) {
        int staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())).size();
        return List.of(archive("在册员工", staff), archive("整改项", all(cid).size()), archive("已完成整改", items(cid, true).size()));
    }

    /** 当前风险（未完成整改）按风险类别计数 */
    @Override
    public List<RiskTypeVo> getRiskTypeListDataNew(Long cid) {
        Map<String, Long> m = items(cid, false).stream().filter(r -> r.getRiskType() != null)
                .collect(Collectors.groupingBy(ReformItemBasic::getRiskType, TreeMap::new, Collectors.counting()));
        return m.entrySet().stream().map(e -> {
            RiskTypeVo vo = new RiskTypeVo();
            vo.setRiskType(e.getKey());
            vo.setRiskTypeNum(e.getValue());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 风险清单：按企业、批次、状态、来源、清单类型过滤；isPage 为 false 时全部在一页 */
    @Override
    public PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam param, RiskListSearch search, boolean isPage, Integer searchType) {
        List<RiskListItemDataVo> rows = all(search.getCid()).stream()
                .filter(r -> (search.getId() == null || search.getId().equals(r.getId()))
                        && (search.getPushDate() == null || search.getPushDate().equals(r.getPushDate()))
                        && (search.getSearchStatus() == null || search.getSearchStatus().equals(r.getBusinessStatus()))
                        && (search.getSearchSource() == null || r.getGenerationSource() != null && search.getSearchSource() == r.getGenerationSource().intValue())
                        && (searchType == null || searchType.equals(r.getListType())))
                .map(r -> BeanUtil.copyProperties(r, RiskListItemDataVo.class)).collect(Collectors.toList());
        return isPage ? MemoryStore.page(rows, param.getPage(), param.getRows()) : MemoryStore.page(rows, 1, 0);
    }

    private static HealthManagementArchiveVo archive(String name, int num) {
        HealthManagementArchiveVo vo = new HealthManagementArchiveVo();
        vo.setArchiveName(name);
        vo.setNum(num);
        return vo;
    }

    /** 某年产生的、来自所给来源的整改项（status 取 businessStatus） */
    @Override
    public List<ReformItemBasic> getInfoByReformGenerationSource(List<ReformGenerationSourceEnum> sources, Long cid, Integer year) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && sources.stream().anyMatch(s -> Objects.equals(s.getValue(), r.getGenerationSource()))
                && (r.getCreateDate() == null || cn.hutool.core.date.DateUtil.year(r.getCreateDate()) == year)).stream().map(r -> {
                    ReformItemBasic c = cn.hutool.core.util.ObjectUtil.cloneByStream(r);
                    c.setStatus(r.getBusinessStatus());
                    return c;
                }).collect(Collectors.toList());
    }

    /** 某来源未完成的整改数 */
    @Override
    public Integer getUnReformNumByCid(Long cid, ReformGenerationSourceEnum source) {
        return getUnFinishedNum(cid, source.getValue());
    }

    @Override
    public ReformItemBasic getById(Long id) {
        return MemoryStore.copyOf(ReformItemBasic.class, id);
    }

    /** 已定义的整改项来源值 */
    @Override
    public List<Byte> getGenerationSourceValue() {
        return java.util.Arrays.stream(cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum.values())
                .map(cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum::getValue).collect(java.util.stream.Collectors.toList());
    }
}
