// Stand-in for the back-end IPhcPhysicalCheckCountService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckCountService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import cn.hutool.core.date.DateUtil;
import java.util.function.Function;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserConfirmedDetail;
import cn.belrilia.modules.health.entity.work.check.vo.PhcDiseaserUnProcessParam;
import java.util.List;
import java.util.Objects;

@Primary
@DubboService
public class PhcPhysicalCheckCountServiceImpl implements IPhcPhysicalCheckCountService {

    /** 员工最早一次体检的时间（按身份证号） */
    @Override
    public Date getStaffFirstCheckBeginTime(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        StaffBasicInfo b = s == null ? null : MemoryStore.get(StaffBasicInfo.class, s.getStaffBasicId());
        return b == null ? null : MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(s.getCid(), c.getCid()) && Objects.equals(b.getIdCard(), c.getIdcardCode()))
                .stream().map(PhcPhysicalStaffCheckInfo::getCheckTime).filter(Objects::nonNull).min(Date::compareTo).orElse(null);
    }

    /** resultType 对应的计数字段 */
    private static final String[] RESULT = {null, "normal", "recheck", "sd", "oc", "other", "diseasers"};

    private static int year(PhcPhysicalCheckData d) {
        return DateUtil.year(d.getCheckDate());
    }

    private static boolean work(PhcPhysicalYearCountQuery q) {
        return "work".equals(q.getDeptOrWork());
    }

    private static Long groupId(PhcPhysicalYearCountQuery q, PhcPhysicalCheckData d) {
        return work(q) ? d.getWorkId() : d.getDeptId();
    }

    /** 企业、年份区间内的体检记录；指定部门/岗位统计时只取所选部门/岗位 */
    private static List<PhcPhysicalCheckData> rows(PhcPhysicalYearCountQuery q) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), q.getCid()) && d.getCheckDate() != null
                && (q.getBeginYear() == null || year(d) >= q.getBeginYear()) && (q.getEndYear() == null || year(d) <= q.getEndYear())
                && (q.getDeptOrWork() == null || q.getDeptsOrWorks() == null || q.getDeptsOrWorks().isEmpty() || q.getDeptsOrWorks().contains(groupId(q, d))));
    }

    /** 体检记录的结论：录入与导入存于结论行（各类一次，按录入顺序）；无结论行时取记录上的 resultType */
    private static List<Integer> types(PhcPhysicalCheckData d) {
        List<Integer> types = CheckStore.resultsOf(d.getId()).stream().map(PhcPhysicalCheckDataResult::getResultType).filter(Objects::nonNull).distinct().collect(Collectors.toList());
        return types.isEmpty() && d.getResultType() != null ? List.of(d.getResultType()) : types;
    }

    /** 记录的结论（首个结论），无则空 */
    private static Integer type(PhcPhysicalCheckData d) {
        return types(d).stream().findFirst().orElse(null);
    }

    private static <T> T count(T c, List<PhcPhysicalCheckData> rows) {
        for (PhcPhysicalCheckData d : rows) {
            inc(c, "total");
            types(d).stream().filter(t -> t > 0 && t < RESULT.length).forEach(t -> inc(c, RESULT[t]));
        }
        return c;
    }

    private static void inc(Object c, String field) {
        BeanUtil.setFieldValue(c, field, (Integer) BeanUtil.getFieldValue(c, field) + 1);
    }

    private static <K> TreeMap<K, List<PhcPhysicalCheckData>> group(List<PhcPhysicalCheckData> rows, Function<PhcPhysicalCheckData, K> key) {
        return rows.stream().filter(d -> key.apply(d) != null).collect(Collectors.groupingBy(key, TreeMap::new, Collectors.toList()));
    }

    @Override
    public List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckTypeInfo> list = new ArrayList<>();
        group(rows(query), PhcPhysicalCheckData::getCheckType).forEach((type, rows) -> {
            PhcPhysicalCheckTypeInfo info = new PhcPhysicalCheckTypeInfo();
            info.setCheckType(type.byteValue());
            info.setStaffs((int) rows.stream().map(PhcPhysicalCheckData::getStaffId).distinct().count());
            info.setTotal(rows.size());
            list.add(info);
        });
        return list;
    }

    @Override
    public PhcPhysicalCheckResultCount countResult(PhcPhysicalYearCountQuery query) {
        return count(new PhcPhysicalCheckResultCount(), rows(query));
    }

    @Override
    public List<PhcPhysicalCheckResultCount> countCheckTypeResult(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultCount> list = new ArrayList<>();
        group(rows(query), PhcPhysicalCheckData::getCheckType).forEach((type, rows) -> {
            PhcPhysicalCheckResultCount c = count(new PhcPhysicalCheckResultCount(), rows);
            c.setCheckType(type.byteValue());
            list.add(c);
        });
        return list;
    }

    /** 按部门/岗位分组计数 */
    private static Map<Long, PhcPhysicalCheckResultGroup> byGroup(PhcPhysicalYearCountQuery q, List<PhcPhysicalCheckData> rows) {
        Map<Long, PhcPhysicalCheckResultGroup> m = new LinkedHashMap<>();
        group(rows, d -> groupId(q, d)).forEach((id, list) -> {
            PhcPhysicalCheckResultGroup g = count(new PhcPhysicalCheckResultGroup(), list);
            g.setDeptOrWorkId(id);
            g.setDeptOrWorkName(work(q) ? list.get(0).getWorkName() : list.get(0).getDeptName());
            m.put(id, g);
        });
        return m;
    }

    @Override
    public PhcPhysicalCheckResultGroupCount countWorkResultInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckData> rows = rows(query);
        PhcPhysicalCheckResultGroupCount result = new PhcPhysicalCheckResultGroupCount();
        result.setDeptOrWorkGroups(new ArrayList<>(byGroup(query, rows).values()));
        result.setDeptOrWorkTypeGroups(new ArrayList<>());
        group(rows, PhcPhysicalCheckData::getCheckType).forEach((type, list) -> {
            PhcPhysicalCheckResultTypeGroup g = new PhcPhysicalCheckResultTypeGroup();
            g.setCheckType(type.byteValue());
            g.setResultGroup(byGroup(query, list));
            result.getDeptOrWorkTypeGroups().add(g);
        });
        return result;
    }

    @Override
    public List<PhcPhysicalCheckResultGroup> countYearResultInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultGroup> list = new ArrayList<>();
        group(rows(query), PhcPhysicalCheckCountServiceImpl::year).forEach((y, rows) -> {
            PhcPhysicalCheckResultGroup g = count(new PhcPhysicalCheckResultGroup(), rows);
            g.setCheckYear(y);
            list.add(g);
        });
        return list;
    }

    /** 各部门/岗位逐年的异常率、正常率、其他率（占三类结论之和的百分数，两位小数） */
    @Override
    public List<PhcPhysicalCheckResultCountInfo> countDeptOrWorkYearResultInfo(PhcPhysicalYearCountQuery query) {
        List<PhcPhysicalCheckResultCountInfo> list = new ArrayList<>();
        group(rows(query), d -> groupId(query, d)).forEach((id, rows) -> {
            PhcPhysicalCheckResultCountInfo info = new PhcPhysicalCheckResultCountInfo();
            info.setGroupId(id.toString());
            info.setGroupName(work(query) ? rows.get(0).getWorkName() : rows.get(0).getDeptName());
            info.setRates(new ArrayList<>());
            group(rows, PhcPhysicalCheckCountServiceImpl::year).forEach((y, yearRows) -> {
                PhcPhysicalCheckResultGroup g = count(new PhcPhysicalCheckResultGroup(), yearRows);
                PhcPhysicalCheckResultRate rate = new PhcPhysicalCheckResultRate();
                rate.setCheckYear(y);
                int abnormal = g.getOc() + g.getSd() + g.getRecheck() + g.getDiseasers(), sum = abnormal + g.getNormal() + g.getOther();
                rate.setAbnormalRate(pct(abnormal, sum));
                rate.setNormalRate(pct(g.getNormal(), sum));
                rate.setOtherRate(pct(g.getOther(), sum));
                info.getRates().add(rate);
            });
            list.add(info);
        });
        return list;
    }

    private static float pct(int n, int total) {
        return Math.round(n * 10000f / total) / 100f;
    }

    /** 体检记录：按企业、姓名（包含）、体检类型、结论与体检日期区间 */
    @Override
    public PageInfo<PhcPhysicalQueryCheckInfo> queryCheckList(JqGridParam param, PhcPhysicalQueryCheck q) {
        List<PhcPhysicalQueryCheckInfo> rows = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), q.getCid())
                        && (q.getStaffName() == null || d.getStaffName() != null && d.getStaffName().contains(q.getStaffName()))
                        && (q.getCheckType() == null || q.getCheckType().equals(d.getCheckType()))
                        && (q.getResultType() == null || types(d).contains(q.getResultType()))
                        && cn.belrilia.services.hfi.api.service.impl.CheckStatisticServiceImpl.inRange(d.getCheckDate(), q.getBeginTime(), q.getEndTime()))
                .stream().map(PhcPhysicalCheckCountServiceImpl::info).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 一条体检记录；给定企业时须属该企业 */
    @Override
    public PhcPhysicalQueryCheckInfo queryCheckInfo(Long checkId, Long cid) {
        PhcPhysicalCheckData d = MemoryStore.get(PhcPhysicalCheckData.class, checkId);
        return d == null || cid != null && !cid.equals(d.getCid()) ? null : info(d);
    }

    private static PhcPhysicalQueryCheckInfo info(PhcPhysicalCheckData d) {
        PhcPhysicalQueryCheckInfo info = BeanUtil.copyProperties(d, PhcPhysicalQueryCheckInfo.class);
        info.setResultType(type(d));
        return info;
    }

    /** 体检异常结果（各条不是“目前未见异常”的结论）：按企业、体检年份、体检记录 */
    @Override
    public PageInfo<PhcPhysicalCheckAbnormalInfo> queryCheckAbnormalResult(JqGridParam param, PhcPhysicalCheckParam q) {
        List<PhcPhysicalCheckAbnormalInfo> rows = MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), q.getCid())
                        && (q.getCheckId() == null || q.getCheckId().equals(d.getId()))
                        && (q.getCheckYear() == null || d.getCheckDate() != null && year(d) == q.getCheckYear()))
                .stream().flatMap(d -> types(d).stream().filter(t -> t != 1).map(t -> {
                    PhcPhysicalCheckAbnormalInfo a = BeanUtil.copyProperties(d, PhcPhysicalCheckAbnormalInfo.class);
                    a.setCheckId(d.getId());
                    a.setResultType(t);
                    return a;
                })).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 按企业、诊断年份、部门、姓名（包含） */
    @Override
    public List<PhcDiseaserConfirmedDetail> getConfirmedListByQuery(PhcDiseaserUnProcessParam q) {
        return MemoryStore.list(PhcDiseaserConfirmedDetail.class, d -> Objects.equals(q.getCid(), d.getCid())
                && (q.getYear() == null || d.getDiagnosedTime() != null && DateUtil.year(d.getDiagnosedTime()) == q.getYear())
                && (q.getOrgId() == null || q.getOrgId().equals(d.getOrgId())) && (q.getStaffName() == null || String.valueOf(d.getStaffName()).contains(q.getStaffName())))
                .stream().map(d -> MemoryStore.copyOf(PhcDiseaserConfirmedDetail.class, d.getId())).collect(Collectors.toList());
    }

    @Override
    public PageInfo<PhcDiseaserConfirmedDetail> getConfirmedPageByQuery(JqGridParam param, PhcDiseaserUnProcessParam query) {
        return MemoryStore.page(getConfirmedListByQuery(query), param.getPage(), param.getRows());
    }
}
