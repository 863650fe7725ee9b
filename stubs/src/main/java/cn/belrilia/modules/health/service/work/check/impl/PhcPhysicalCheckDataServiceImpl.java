// Stand-in for the back-end IPhcPhysicalCheckDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.check.impl;

import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicWork;
import cn.belrilia.modules.health.service.base.staff.impl.StaffBasicWorkServiceImpl;
import cn.belrilia.modules.health.service.base.staff.impl.StaffInfoServiceImpl;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcWorkUnexchange;
import cn.belrilia.modules.health.entity.work.check.vo.*;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;

/** 体检数据 */
@Primary
@DubboService
public class PhcPhysicalCheckDataServiceImpl implements IPhcPhysicalCheckDataService {

    /** 某年上岗前、在岗、离岗体检人数 */
    @Override
    public Integer[] checkTypeUserCount(Long cid, Integer year) {
        Integer[] n = {0, 0, 0};
        MemoryStore.list(PhcPhysicalCheckV3221.class, c -> Objects.equals(c.getCid(), cid) && c.getCheckDate() != null && DateUtil.year(c.getCheckDate()) == year
                && c.getCheckType() != null && c.getCheckType() >= 1 && c.getCheckType() <= 3).forEach(c -> n[c.getCheckType() - 1]++);
        return n;
    }

    /** 导入工作表对应的结论 */
    private static final Map<String, Byte> SHEET_RESULT = Map.of("目前未见异常", (byte) 1, "复查", (byte) 2, "疑似职业病", (byte) 3,
            "职业禁忌证", (byte) 4, "其他疾病或异常", (byte) 5, "缺必检项", (byte) 5);

    /** 某次体检某种类的人数 */
    @Override
    public Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery query) {
        return (int) CheckStore.dataOf(query.getCheckId()).stream().filter(d -> Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(query.getCheckType()))).count();
    }

    /** 为人员加一条导入的结论：第 4 列起为结论说明 */
    private static void addRow(Long staffId, ArrayList<ExcelContent> row, Long checkId, Byte checkType, Long loginStaffId, Long cid) {
        PhcPhysicalCheckData data = MemoryStore.findOne(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCheckId(), checkId) && Objects.equals(d.getStaffId(), staffId)
                && Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(checkType)));
        if (data == null) {
            data = new PhcPhysicalCheckData();
            data.setCid(cid);
            data.setCheckId(checkId);
            data.setStaffId(staffId);
            data.setStaffName(CheckStore.staffName(staffId));
            data.setCheckType(checkType == null ? null : checkType.intValue());
            data.setCheckDate(CheckStore.check(checkId).getCheckDate());
            data.setCreateBy(loginStaffId);
            CheckStore.place(data);
            MemoryStore.save(data);
        }
        PhcPhysicalCheckDataResult r = new PhcPhysicalCheckDataResult();
        r.setExamResult(SHEET_RESULT.get(row.get(0).getSheetName()));
        r.setResultInfo(row.stream().skip(3).map(ExcelContent::getContent).filter(s -> !s.isEmpty()).collect(Collectors.joining("；")));
        CheckStore.saveResult(data, r);
    }

    @Override
    public void addExistCheckResults(Map<Long, List<ArrayList<ExcelContent>>> staffRows, Long checkId, Byte checkType, Long staffId, Long cid) {
        staffRows.forEach((id, rows) -> rows.forEach(row -> addRow(id, row, checkId, checkType, staffId, cid)));
    }

    /** 新人员：按姓名、工号、身份证号建档（部门取体检所属部门）后加结论 */
    @Override
    public void addNeedAddStaffInfosCheckResults(List<ArrayList<ExcelContent>> rows, Long checkId, Byte checkType, Long staffId, Long cid) {
        for (ArrayList<ExcelContent> row : rows) {
            StaffInfo s = new StaffInfo();
            s.setCid(cid);
            s.setStaffName(row.get(0).getContent());
            s.setIsValid(true);
            s.setStaffBasicInfo(new StaffBasicInfo());
            s.getStaffBasicInfo().setCid(cid);
            s.getStaffBasicInfo().setRealName(s.getStaffName());
            s.setStaffBasicWork(new StaffBasicWork());
            s.getStaffBasicWork().setWorkNo(row.get(1).getContent());
            String org = CheckStore.check(checkId).getOrgId();
            s.getStaffBasicWork().setOrgId(org == null || org.isEmpty() ? null : Long.valueOf(org.split(",")[0]));
            s.getStaffBasicInfo().setIdCard(row.get(2).getContent().isEmpty() ? null : row.get(2).getContent());
            s.getStaffBasicInfo().setIdcardType("1");
            addRow(new StaffInfoServiceImpl().addNewStaffInfoSubmitV24(s).getId(), row, checkId, checkType, staffId, cid);
        }
    }

    /** 已确认的人员：以导入的工号、身份证号更新档案后加结论 */
    @Override
    public void addNeedUpdateStaffInfosCheckResults(Map<Long, List<ArrayList<ExcelContent>>> staffRows, Long checkId, Byte checkType, Long staffId, Long cid) {
        staffRows.forEach((id, rows) -> rows.forEach(row -> {
            StaffBasicInfo b = CheckStore.basic(id);
            if (!row.get(1).getContent().isEmpty()) {
                StaffBasicWork w = new StaffBasicWork();
                w.setStaffId(id);
                w.setWorkNo(row.get(1).getContent());
                new StaffBasicWorkServiceImpl().editNewStaffBasicWorkSubmit(w, staffId, cid);
            }
            b.setIdCard(row.get(2).getContent().isEmpty() ? b.getIdCard() : row.get(2).getContent());
            addRow(id, row, checkId, checkType, staffId, cid);
        }));
    }

    private static PhcPhysicalCheckDataVO vo(PhcPhysicalCheckData d) {
        PhcPhysicalCheckDataVO v = new PhcPhysicalCheckDataVO();
        v.setId(d.getId());
        v.setCheckId(d.getCheckId());
        v.setStaffId(d.getStaffId());
        v.setStaffName(CheckStore.staffName(d.getStaffId()));
        v.setWorkNo(CheckStore.workNo(d.getStaffId()));
        v.setIdCard(CheckStore.basic(d.getStaffId()).getIdCard());
        v.setCheckType(d.getCheckType() == null ? null : d.getCheckType().byteValue());
        v.setCheckDate(d.getCheckDate());
        v.setExamResults(CheckStore.examNames(CheckStore.resultsOf(d.getId())));
        return v;
    }

    /** 某次体检的人员：按种类、结论、姓名过滤 */
    private static List<PhcPhysicalCheckDataVO> rows(PhcPhysicalCheckQuery q, Byte examResult) {
        return MemoryStore.list(PhcPhysicalCheckData.class, d -> Objects.equals(d.getCid(), q.getCid()) && Objects.equals(d.getCheckId(), q.getCheckId())
                && (q.getCheckType() == null || Objects.equals(String.valueOf(d.getCheckType()), String.valueOf(q.getCheckType())))
                && (examResult == null || CheckStore.resultsOf(d.getId()).stream().anyMatch(r -> examResult.equals(r.getExamResult())))
                && CheckStore.contains(CheckStore.staffName(d.getStaffId()), q.getSearchKey()))
                .stream().map(PhcPhysicalCheckDataServiceImpl::vo).collect(Collectors.toList());
    }

    @Override
    public PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam gparam, PhcPhysicalCheckQuery param) {
        return MemoryStore.page(rows(param, param.getExamResult()), gparam.getPage(), gparam.getRows());
    }

    /** 需复查的人员 */
    @Override
    public PageInfo<PhcPhysicalCheckDataVO> getRecheckPage(JqGridParam gparam, PhcPhysicalCheckQuery param) {
        return MemoryStore.page(rows(param, (byte) 2), gparam.getPage(), gparam.getRows());
    }

    /** 可加入该体检（该种类）的在册人员 */
    @Override
    public List<PhcPhysicalCheckDataVO> selectStaff(PhcPhysicalCheckQuery param) {
        Set<Long> in = rows(param, null).stream().map(PhcPhysicalCheckDataVO::getStaffId).collect(Collectors.toSet());
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), param.getCid()) && !Boolean.FALSE.equals(s.getIsValid()) && !in.contains(s.getId()))
                .stream().map(s -> {
                    PhcPhysicalCheckData d = new PhcPhysicalCheckData();
                    d.setStaffId(s.getId());
                    return vo(d);
                }).collect(Collectors.toList());
    }

    /** 体检记录（按 id，或按体检与人员）及其结论 */
    @Override
    public PhcPhysicalCheckData getDataDetailById(PhcPhysicalCheckData data) {
        PhcPhysicalCheckData d = data.getId() != null ? MemoryStore.copyOf(PhcPhysicalCheckData.class, data.getId()) : getDataDetailByQuery(data);
        if (d != null) {
            d.setResults(CheckStore.resultsOf(d.getId()));
            d.setStaffName(CheckStore.staffName(d.getStaffId()));
        }
        return d;
    }

    @Override
    public PhcPhysicalCheckData getDataDetailByQuery(PhcPhysicalCheckData q) {
        PhcPhysicalCheckData d = MemoryStore.findOne(PhcPhysicalCheckData.class, x -> Objects.equals(x.getCheckId(), q.getCheckId()) && Objects.equals(x.getStaffId(), q.getStaffId())
                && (q.getCheckType() == null || Objects.equals(x.getCheckType(), q.getCheckType())));
        if (d == null) {
            return null;
        }
        d = MemoryStore.copyOf(PhcPhysicalCheckData.class, d.getId());
        d.setResults(CheckStore.resultsOf(d.getId()));
        return d;
    }

    @Override
    public Boolean hasDataExist(PhcPhysicalCheckData query) {
        return getDataDetailByQuery(query) != null;
    }

    /** 保存体检记录，以所交的结论替换该结论类别（未给类别时全部）的原有结论（所交结论带本记录结论的 id 时就地修改，处理信息保留）；禁忌证人员列入待调岗（每人每次体检一条） */
    @Override
    public PhcPhysicalCheckData insertOrUpdate(PhcPhysicalCheckData data, Long staffId, Long cid) {
        data.setCid(cid);
        if (data.getId() == null) {
            data.setCreateBy(staffId);
            data.setCheckDate(data.getCheckDate() == null ? CheckStore.check(data.getCheckId()).getCheckDate() : data.getCheckDate());
            CheckStore.place(data);
        }
        List<PhcPhysicalCheckDataResult> posted = data.getResults() == null ? List.of() : data.getResults();
        data.setResults(null);
        PhcPhysicalCheckData saved = MemoryStore.update(data);
        Set<Long> own = CheckStore.resultsOf(saved.getId()).stream().map(PhcPhysicalCheckDataResult::getId).collect(Collectors.toSet());
        posted.stream().filter(r -> !own.contains(r.getId())).forEach(r -> r.setId(null));
        Set<Long> kept = posted.stream().map(PhcPhysicalCheckDataResult::getId).filter(Objects::nonNull).collect(Collectors.toSet());
        Set<Byte> kinds = posted.stream().map(PhcPhysicalCheckDataResult::getExamResult).collect(Collectors.toSet());
        CheckStore.resultsOf(saved.getId()).stream().filter(r -> !kept.contains(r.getId()) && (data.getExamResult() == null && kinds.isEmpty() || kinds.contains(r.getExamResult()) || Objects.equals(r.getExamResult(), data.getExamResult())))
                .forEach(r -> MemoryStore.delete(PhcPhysicalCheckDataResult.class, r.getId()));
        for (PhcPhysicalCheckDataResult r : posted) {
            CheckStore.saveResult(saved, MemoryStore.update(r));
            if (Objects.equals(r.getExamResult(), (byte) 4) && MemoryStore.findOne(PhcWorkUnexchange.class, u -> Objects.equals(u.getCheckId(), saved.getCheckId()) && Objects.equals(u.getStaffId(), saved.getStaffId())) == null) {
                PhcWorkUnexchange u = new PhcWorkUnexchange();
                u.setCid(cid);
                u.setCheckId(saved.getCheckId());
                u.setStaffId(saved.getStaffId());
                u.setResultId(r.getId());
                u.setIsFinish(false);
                MemoryStore.save(u);
            }
        }
        return getDataDetailById(saved);
    }

    /** 把所选人员加入体检（已在其中者跳过） */
    @Override
    public PhcPhysicalCheckData addStaffs(PhcPhysicalCheckData data, String staffIds, Long staffId, Long cid) {
        for (Long id : CheckStore.ids(staffIds)) {
            PhcPhysicalCheckData d = new PhcPhysicalCheckData();
            d.setCheckId(data.getCheckId());
            d.setStaffId(id);
            d.setCheckType(data.getCheckType());
            if (!hasDataExist(d)) {
                d.setCid(cid);
                d.setStaffName(CheckStore.staffName(id));
                d.setCheckDate(CheckStore.check(data.getCheckId()).getCheckDate());
                d.setCreateBy(staffId);
                CheckStore.place(d);
                MemoryStore.save(d);
            }
        }
        return data;
    }

    /** 删除体检记录（按 id，或按体检与人员）及其结论 */
    @Override
    public void deleteByInfo(PhcPhysicalCheckData data) {
        PhcPhysicalCheckData d = data.getId() != null ? MemoryStore.get(PhcPhysicalCheckData.class, data.getId()) : getDataDetailByQuery(data);
        if (d != null) {
            CheckStore.deleteData(d);
        }
    }

    /** 有结论（某类）的人数 */
    @Override
    public Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery q) {
        return (int) CheckStore.results(null, r -> Objects.equals(r.getCheckId(), q.getCheckId()) && (q.getExamResult() == null || q.getExamResult().equals(r.getExamResult())))
                .stream().map(PhcPhysicalCheckDataResult::getStaffId).distinct().count();
    }

    /** 某次体检中某类结论的人员 */
    @Override
    public PageInfo<StaffCheckCountResult> getConfirmationStaffList(JqGridParam param, Long checkId, Byte confirmationType) {
        List<StaffCheckCountResult> list = CheckStore.results(null, r -> Objects.equals(r.getCheckId(), checkId) && Objects.equals(r.getExamResult(), confirmationType))
                .stream().map(PhcPhysicalCheckDataResult::getStaffId).distinct().map(id -> {
                    StaffCheckCountResult s = new StaffCheckCountResult();
                    s.setStaffId(id);
                    s.setStaffName(CheckStore.staffName(id));
                    s.setWorkNo(CheckStore.workNo(id));
                    s.setExamResults(CheckStore.examName(confirmationType));
                    return s;
                }).collect(Collectors.toList());
        return MemoryStore.page(list, param.getPage(), param.getRows());
    }
}
