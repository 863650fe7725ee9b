// Stand-in for the back-end IReformItemBasicService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.reform.impl;

import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.reform.ReformItemHarmFactorStatusEnum;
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
import cn.belrilia.stub.StubByteList;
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
import cn.belrilia.common.framework.enums.BusinessTypeEnum;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemFinishedSeniorSearch;
import cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo;
import cn.hutool.core.util.ObjectUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.function.Predicate;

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

    /** 风险清单（有来源的整改项）：按企业、批次、状态、来源、清单类型过滤；isPage 为 false 时全部在一页 */
    @Override
    public PageInfo<RiskListItemDataVo> getRiskListDataPage(JqGridParam param, RiskListSearch search, boolean isPage, Integer searchType) {
        List<RiskListItemDataVo> rows = all(search.getCid()).stream()
                .filter(r -> r.getGenerationSource() != null && (search.getId() == null || search.getId().equals(r.getId()))
                        && (search.getPushDate() == null || search.getPushDate().equals(r.getPushDate()))
                        && (search.getSearchStatus() == null || search.getSearchStatus().equals(r.getBusinessStatus()))
                        && (search.getSearchSource() == null || search.getSearchSource() == r.getGenerationSource().intValue())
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

    /** 某年（按发现时间）的隐患：有隐患等级（reformItemLevel，隐患页面所存）的整改项 */
    private static List<ReformItemBasic> hidden(String year, Long cid) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && r.getReformItemLevel() != null
                && cn.belrilia.modules.health.service.work.scene.impl.SceneInspectionServiceImpl.inYear(r.getFindTime(), year));
    }

    /** 按隐患等级计数：重大隐患为停产整改；一般隐患有要求完成时间的为限期整改，否则为现场整改 */
    private static <T> T countLevel(T vo, List<ReformItemBasic> items) {
        for (ReformItemBasic r : items) {
            String f = r.getReformItemLevel() == 2 ? "majorStop"
                    : records(r.getId()).stream().anyMatch(a -> a.getRequireFinishTime() != null) ? "generalTimeLimit" : "generalScene";
            BeanUtil.setFieldValue(vo, f, (Integer) BeanUtil.getFieldValue(vo, f) + 1);
            BeanUtil.setFieldValue(vo, "all", (Integer) BeanUtil.getFieldValue(vo, "all") + 1);
        }
        return vo;
    }

    @Override
    public cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo getReformLevelCountSummaryByYear(String year, Long cid) {
        return countLevel(new cn.belrilia.modules.health.vo.summary.ReformLevelCountSummaryVo(), hidden(year, cid));
    }

    /** 按隐患类别（riskType）计数 */
    @Override
    public cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo getReformTypeCountSummaryByYear(String year, Long cid) {
        cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo vo = new cn.belrilia.modules.health.vo.summary.ReformTypeCountSummaryVo();
        vo.setCounts(new TreeMap<>());
        hidden(year, cid).forEach(r -> vo.getCounts().merge(r.getRiskType() == null ? "" : r.getRiskType(), 1, Integer::sum));
        vo.setAll(vo.getCounts().values().stream().mapToInt(Integer::intValue).sum());
        return vo;
    }

    /** 按隐患来源（reformItemSource）计数 */
    @Override
    public cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo getReformSourceCountSummaryByYear(String year, Long cid) {
        cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo vo = new cn.belrilia.modules.health.vo.summary.ReformSourceCountSummaryVo();
        vo.setCounts(new TreeMap<>());
        hidden(year, cid).stream().filter(r -> r.getReformItemSource() != null).forEach(r -> vo.getCounts().merge(r.getReformItemSource().intValue(), 1, Integer::sum));
        vo.setAll(vo.getCounts().values().stream().mapToInt(Integer::intValue).sum());
        return vo;
    }

    /** 逐月隐患数与其中已整改数 */
    @Override
    public cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo getReformMonthSummaryByYear(String year, Long cid) {
        cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo vo = new cn.belrilia.modules.health.vo.summary.ReformMonthSummaryVo();
        vo.setAll(new java.util.ArrayList<>(java.util.Collections.nCopies(12, 0)));
        vo.setFinished(new java.util.ArrayList<>(java.util.Collections.nCopies(12, 0)));
        for (ReformItemBasic r : hidden(year, cid)) {
            int m = cn.hutool.core.date.DateUtil.month(r.getFindTime());
            vo.getAll().set(m, vo.getAll().get(m) + 1);
            if (Objects.equals(r.getBusinessStatus(), FINISHED)) {
                vo.getFinished().set(m, vo.getFinished().get(m) + 1);
            }
        }
        return vo;
    }

    /** 各责任部门的隐患数与已整改数；orgIds 为逗号分隔的部门 id，空为全部 */
    @Override
    public List<cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo> getReformOrgCountSummaryByYear(String year, Long cid, String orgIds) {
        List<String> ids = orgIds == null ? null : List.of(orgIds.split(","));
        Map<Long, List<ReformItemBasic>> byOrg = hidden(year, cid).stream().filter(r -> r.getOrgId() != null && (ids == null || ids.contains(r.getOrgId().toString())))
                .collect(Collectors.groupingBy(ReformItemBasic::getOrgId, TreeMap::new, Collectors.toList()));
        return byOrg.entrySet().stream().map(e -> {
            cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo vo = new cn.belrilia.modules.health.vo.summary.ReformOrgCountSummaryVo();
            cn.belrilia.modules.health.entity.base.company.CompanyOrganization org = MemoryStore.get(cn.belrilia.modules.health.entity.base.company.CompanyOrganization.class, e.getKey());
            vo.setOrgId(e.getKey());
            vo.setOrgName(org == null ? null : org.getOrganizationName());
            vo.setAll(e.getValue().size());
            vo.setFinished((int) e.getValue().stream().filter(r -> Objects.equals(r.getBusinessStatus(), FINISHED)).count());
            return vo;
        }).collect(Collectors.toList());
    }

    /** 年份区间内有隐患的各年按隐患等级计数 */
    @Override
    public List<cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo> getReformTrendSummaryByYear(String beginYear, String endYear, Long cid) {
        List<cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo> list = new java.util.ArrayList<>();
        for (int y = Integer.parseInt(beginYear); y <= Integer.parseInt(endYear); y++) {
            List<ReformItemBasic> items = hidden(String.valueOf(y), cid);
            if (!items.isEmpty()) {
                cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo vo = countLevel(new cn.belrilia.modules.health.vo.summary.ReformTrendByYearSummaryVo(), items);
                vo.setYear(y);
                list.add(vo);
            }
        }
        return list;
    }

    private static List<ReformItemAcceptanceRecord> records(Long reformId) {
        return MemoryStore.list(ReformItemAcceptanceRecord.class, a -> Objects.equals(a.getReformItemId(), reformId)).stream()
                .sorted(Comparator.comparing(ReformItemAcceptanceRecord::getId)).map(ObjectUtil::cloneByStream).collect(Collectors.toList());
    }

    /** 整改项（副本）及其全部整改与验收记录，acceptance 为最后一条 */
    @Override
    public ReformItemBasic getById(Long id) {
        ReformItemBasic r = MemoryStore.copyOf(ReformItemBasic.class, id);
        if (r != null) {
            r.setAceptanceList(new ArrayList<>(records(id)));
            r.setAcceptance(r.getAceptanceList().isEmpty() ? null : r.getAceptanceList().get(r.getAceptanceList().size() - 1));
        }
        return r;
    }

    /** 只存整改项本身的字段（部分更新），返回 id */
    private static Long store(ReformItemBasic item) {
        ReformItemBasic row = ObjectUtil.cloneByStream(item);
        row.setAcceptance(null);
        row.setAceptanceList(null);
        row.setReformItemFileList(null);
        row.setFinishFileList(null);
        row.setProgrammeList(null);
        return MemoryStore.update(row).getId();
    }

    private static ReformItemAcceptanceRecord saveRecord(ReformItemAcceptanceRecord acc, Long reformId, Long cid) {
        ReformItemAcceptanceRecord row = ObjectUtil.cloneByStream(acc);
        row.setReformItemBasic(null);
        row.setReformItemId(reformId != null ? reformId : row.getReformItemId());
        row.setCid(cid);
        acc.setId(MemoryStore.update(row).getId());
        return MemoryStore.copyOf(ReformItemAcceptanceRecord.class, acc.getId());
    }

    /** 按最后一条记录更新整改项状态：验收合格已完成(3)，不合格(5)，待验收(2)，整改中(1)，无记录待整改(0) */
    private static void refresh(Long reformId) {
        ReformItemBasic r = MemoryStore.get(ReformItemBasic.class, reformId);
        List<ReformItemAcceptanceRecord> list = records(reformId);
        if (r == null) {
            return;
        }
        ReformItemAcceptanceRecord last = list.isEmpty() ? null : list.get(list.size() - 1);
        boolean passed = last != null && Objects.equals(last.getStatus(), (byte) 1) && Objects.equals(last.getAcceptanceResult(), (byte) 1);
        r.setStatus((byte) (last == null ? 0 : passed ? 3 : Objects.equals(last.getAcceptanceResult(), (byte) 2) ? 5 : Objects.equals(last.getStatus(), (byte) 2) ? 2 : 1));
        r.setBusinessStatus(passed ? FINISHED : (byte) (last == null ? 0 : 1));
        MemoryStore.save(r);
    }

    private static List<ReformItemBasic> items(String cids, int source) {
        List<Long> ids = StringUtils.parseToLongList(cids);
        return MemoryStore.list(ReformItemBasic.class, r -> ids.contains(r.getCid()) && r.getGenerationSource() != null && r.getGenerationSource() == source);
    }

    private static void generate(Long cid, int source, String name) {
        if (MemoryStore.findOne(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && r.getGenerationSource() != null
                && r.getGenerationSource() == source && !Objects.equals(r.getBusinessStatus(), FINISHED)) == null) {
            ReformItemBasic r = new ReformItemBasic();
            r.setCid(cid);
            r.setGenerationSource((byte) source);
            r.setRiskName(name);
            r.setFindTime(new Date());
            r.setBusinessStatus((byte) 0);
            r.setStatus((byte) 0);
            ReformItemBasicNewServiceImpl.firstRound(MemoryStore.save(r));
        }
    }

    private static ReformItemListVo vo(ReformItemBasic row) {
        ReformItemListVo vo = BeanUtil.copyProperties(row, ReformItemListVo.class);
        vo.setReformItemName(row.getReformItemName() != null ? row.getReformItemName() : row.getRiskName());
        List<ReformItemAcceptanceRecord> list = records(row.getId());
        if (!list.isEmpty()) {
            ReformItemAcceptanceRecord last = list.get(list.size() - 1);
            vo.setReformDirector(last.getReformDirectorName());
            vo.setAcceptanceDirector(last.getAcceptanceDirectorName());
            vo.setRequireFinishTime(last.getRequireFinishTime());
            vo.setActualFinishTime(last.getActualFinishTime());
        }
        return vo;
    }

    private static List<ReformItemListVo> vos(Long cid, Predicate<ReformItemBasic> filter) {
        return all(cid).stream().filter(filter).map(ReformItemBasicServiceImpl::vo).collect(Collectors.toList());
    }

    /** 按查询条件（状态、来源、等级、超期）过滤 */
    private static Predicate<ReformItemBasic> matches(ReformItemFinishedSeniorSearch s) {
        return r -> (s.getStatus() == null || s.getStatus().equals(r.getStatus())) && (s.getReformItemSource() == null || s.getReformItemSource().equals(r.getReformItemSource()))
                && (s.getReformItemLevel() == null || s.getReformItemLevel().equals(r.getReformItemLevel()))
                && (!Objects.equals(s.getOverTime(), 1) || records(r.getId()).stream().anyMatch(a -> a.getRequireFinishTime() != null && a.getRequireFinishTime().before(new Date())));
    }

    /** 已完成整改项，按 state（来源）与附加条件（字段相等）过滤 */
    private static Predicate<ReformItemBasic> senior(JqGridParam p) {
        return r -> Objects.equals(r.getBusinessStatus(), FINISHED) && (p == null || (p.getState() == null || p.getState().equals(r.getReformItemSource()))
                && p.getPostDatas().stream().allMatch(d -> Objects.equals(d.getSearchValue(), String.valueOf(BeanUtil.getFieldValue(r, d.getSearchField())))));
    }

    /** 乡镇（协管）视图的风险清单 */
    @Override
    public PageInfo<RiskListItemDataVo> getTownShipRiskListData(JqGridParam param, RiskListSearch search) {
        return getRiskListDataPage(param, search, true, null);
    }

    /** 有名称的风险来源 */
    @Override
    public List<Byte> getGenerationSourceValue() {
        return MemoryStore.list(ReformItemBasic.class, r -> r.getGenerationSource() != null && r.getGenerationSourceStr() != null && !r.getGenerationSourceStr().isEmpty())
                .stream().map(ReformItemBasic::getGenerationSource).distinct().collect(Collectors.toCollection(() -> new StubByteList(List.of())));
    }

    /** 同一来源（企业、风险来源、来源业务）下的整改项 */
    @Override
    public List<ReformItemBasic> getReformItemSourceList(ReformItemBasic reform, Integer type) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), reform.getCid()) && Objects.equals(r.getGenerationSource(), reform.getGenerationSource())
                && Objects.equals(r.getReformItemSourceId(), reform.getReformItemSourceId())).stream().map(r -> getById(r.getId())).collect(Collectors.toList());
    }

    @Override
    public List<ReformItemBasic> getReformItemSourceListView(ReformItemBasic reform, Integer type) {
        return getReformItemSourceList(reform, type);
    }

    /** 保存整改项的当前整改与验收记录，并更新整改项状态 */
    @Override
    public void saveGenerationReform(ReformItemBasic reformItem, Long staffId) {
        if (reformItem.getAcceptance() != null) {
            saveRecord(reformItem.getAcceptance(), reformItem.getId(), reformItem.getCid());
            refresh(reformItem.getId());
        }
    }

    @Override
    public List<RiskListItemDataVo> getRiskListData(RiskListSearch search, Integer searchType) {
        return getRiskListDataPage(new JqGridParam(), search, false, searchType).getList();
    }

    /** 本企业的整改项（含记录） */
    @Override
    public ReformItemBasic getMultipleDataSourceBySearch(RiskListSearch search) {
        ReformItemBasic r = getById(search.getId());
        return r != null && Objects.equals(r.getCid(), search.getCid()) ? r : null;
    }

    /** 自动验收：最后一条记录整改完成待验收(2)的，验收为合格完成 */
    @Override
    public void autoAcceptance(String cids) {
        List<Long> ids = StringUtils.parseToLongList(cids);
        MemoryStore.list(ReformItemAcceptanceRecord.class, a -> ids.contains(a.getCid()) && Objects.equals(a.getStatus(), (byte) 2)).forEach(a -> {
            a.setStatus((byte) 1);
            a.setAcceptanceResult((byte) 1);
            a.setAcceptanceDate(new Date());
            refresh(MemoryStore.save(a).getReformItemId());
        });
    }

    /** 三同时（来源 6）风险按记录重算状态 */
    @Override
    public void threeTimeStatusChange(String cids) {
        items(cids, THREE_TIME).forEach(r -> refresh(r.getId()));
    }

    /** 未申报的企业生成申报风险（来源 7） */
    @Override
    public void autoGenDeclReform(String cids) {
        StringUtils.parseToLongList(cids).stream().filter(cid -> MemoryStore.get(Company.class, cid) != null && !Boolean.TRUE.equals(MemoryStore.get(Company.class, cid).getIsDec()))
                .forEach(cid -> generate(cid, 7, "未申报职业病危害项目"));
    }

    /** 本年建档人数少于在册人数的企业生成档案画像风险（来源 18） */
    @Override
    public void autoGenKeyFactorReform(String cids) {
        int year = java.time.LocalDate.now().getYear();
        StringUtils.parseToLongList(cids).stream().filter(cid -> MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null
                && cn.hutool.core.date.DateUtil.year(a.getCreateDate()) == year).size() < MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid)
                && !Boolean.FALSE.equals(s.getIsValid())).size()).forEach(cid -> generate(cid, 18, "职业健康监护档案未建全"));
    }

    /** 删除整改项及其记录；危害因素检测来源的同时删除复测关联 */
    @Override
    public void deleteByIdAndBusinessType(Long id, Long staffId, BusinessTypeEnum businessType) {
        MemoryStore.delete(ReformItemBasic.class, id);
        records(id).forEach(a -> MemoryStore.delete(ReformItemAcceptanceRecord.class, a.getId()));
        if (businessType == BusinessTypeEnum.hccheckplan) {
            MemoryStore.list(CheckPlanReformItem.class, c -> Objects.equals(c.getReformItemId(), id)).forEach(c -> MemoryStore.delete(CheckPlanReformItem.class, c.getId()));
        }
    }

    /** 保存整改项（新增时待整改、待复测），带整改记录时一并保存 */
    @Override
    public ReformItemBasic saveReformItemBasic(ReformItemBasic reformItem, Long cid, Long staffId) {
        reformItem.setCid(cid);
        if (reformItem.getId() == null) {
            reformItem.setBusinessStatus((byte) 0);
            reformItem.setStatus((byte) 0);
            reformItem.setHarmFactorStatus(ReformItemHarmFactorStatusEnum.normal.getValue());
            reformItem.setFindTime(reformItem.getFindTime() == null ? new Date() : reformItem.getFindTime());
        }
        reformItem.setId(store(reformItem));
        saveGenerationReform(reformItem, staffId);
        return getById(reformItem.getId());
    }

    @Override
    public PageInfo<ReformItemListVo> getUnfinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        return MemoryStore.page(vos(param.getCid(), r -> !Objects.equals(r.getBusinessStatus(), FINISHED) && matches(search).test(r)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<ReformItemListVo> getFinishedReformItemPageByParam(JqGridParam param, ReformItemFinishedSeniorSearch search) {
        return MemoryStore.page(vos(param.getCid(), r -> Objects.equals(r.getBusinessStatus(), FINISHED) && matches(search).test(r)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<ReformItemListVo> getReformItemPageBySourceId(Long cid, JqGridParam param, Long sourceId) {
        return MemoryStore.page(vos(cid, r -> Objects.equals(r.getReformItemSourceId(), sourceId)), param.getPage(), param.getRows());
    }

    @Override
    public PageInfo<ReformItemListVo> getReformItemFinishedPageSenior(Long cid, JqGridParam param) {
        return MemoryStore.page(vos(cid, senior(param)), param.getPage(), param.getRows());
    }

    @Override
    public List<ReformItemListVo> getReformItemFinishedListSeniorForVo(Long cid, JqGridParam param) {
        return vos(cid, senior(param));
    }

    /** 保存一轮整改与验收，并更新整改项状态 */
    @Override
    public ReformItemAcceptanceRecord saveReformItemAcceptanceRecord(ReformItemAcceptanceRecord entity, Long staffId, Long cid, String statusType) {
        ReformItemAcceptanceRecord saved = saveRecord(entity, entity.getReformItemId(), cid);
        refresh(saved.getReformItemId());
        return saved;
    }

    /** 只改记录（已完成整改项的更正），不改整改项状态 */
    @Override
    public ReformItemAcceptanceRecord saveAcceptanceRecordOnly(ReformItemAcceptanceRecord entity, Long staffId, Long cid, String statusType) {
        return saveRecord(entity, entity.getReformItemId(), cid);
    }

    @Override
    public void deleteAcceptanceRecord(Long acceptanceId, Long staffId) {
        ReformItemAcceptanceRecord a = MemoryStore.get(ReformItemAcceptanceRecord.class, acceptanceId);
        if (a != null && MemoryStore.delete(ReformItemAcceptanceRecord.class, acceptanceId)) {
            refresh(a.getReformItemId());
        }
    }

    @Override
    public void update(ReformItemBasic reformItem, Long staffId) {
        store(reformItem);
    }

    /** 复测忽略 */
    @Override
    public void reformItemRetestIgnore(Long id, Long staffId) {
        retest(id, (byte) 1);
    }

    /** 复测恢复 */
    @Override
    public void reformItemRetestRecovery(Long id, Long staffId) {
        retest(id, (byte) 0);
    }

    private static void retest(Long id, byte status) {
        ReformItemBasic r = MemoryStore.get(ReformItemBasic.class, id);
        if (r != null) {
            r.setHarmFactorStatus(status);
            MemoryStore.save(r);
        }
    }

    /** 来源业务下的整改项是否都已完成 */
    @Override
    public boolean isCompleteForSource(Long sourceId, boolean isSource) {
        return sourceId == null || MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getReformItemSourceId(), sourceId)).stream()
                .allMatch(r -> Objects.equals(r.getBusinessStatus(), FINISHED));
    }

    @Override
    public cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor getReformItemBasicForHarmFactorByReformId(Long reformId) {
        return MemoryStore.copyOf(cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor.class, reformId);
    }

    /** 检测超标生成的整改项中已完成的数目 */
    @Override
    public Integer getReformItemFinishedForHarmFactor(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor.class, r -> Objects.equals(r.getCid(), cid) && Boolean.TRUE.equals(r.getIsFinish())).size();
    }

    /** 检测超标生成的整改项 */
    @Override
    public PageInfo<cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo> getReformItemPageForHarmFactor(Long cid, Integer page, Integer rows) {
        return MemoryStore.page(MemoryStore.list(cn.belrilia.modules.health.entity.work.reform.ReformItemBasicHarmFactor.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .map(r -> cn.hutool.core.bean.BeanUtil.copyProperties(r, cn.belrilia.modules.health.entity.work.reform.vo.ReformItemListVo.class)).collect(Collectors.toList()), page, rows);
    }

    /** 整改复测提交：整改项记为已完成 */
    @Override
    public void reformItemRetest(Long reformId, Long currentUserId) {
        ReformItemBasic item = MemoryStore.get(ReformItemBasic.class, reformId);
        if (item != null) {
            item.setBusinessStatus(FINISHED);
        }
    }

    /** 企业某来源（searchSource）最新的一条整改项 */
    @Override
    public ReformItemBasic getRiskListDataToArchive(JqGridParam param, RiskListSearch search, boolean isPage) {
        return MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), search.getCid()) && search.getSearchSource() != null
                && r.getGenerationSource() != null && r.getGenerationSource().intValue() == search.getSearchSource())
                .stream().max(java.util.Comparator.comparing(ReformItemBasic::getId)).orElse(null);
    }

    /** 企业某来源的整改项全部置为给定状态 */
    @Override
    public void changeStatusByCidAndGenerationSource(Long cid, Byte generationSource, Byte status, Long staffId, String remark) {
        MemoryStore.list(ReformItemBasic.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getGenerationSource(), generationSource))
                .forEach(r -> r.setStatus(status));
    }
}
