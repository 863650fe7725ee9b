// Stand-in for the back-end IStaffInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.compliance.vo.ComplianceStaffInfoVo;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.*;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.entity.work.train.StaffTrainInfo;
import cn.belrilia.modules.health.enums.staff.StaffListHeaderEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkChangeStatusRecordEnum;
import cn.belrilia.modules.health.enums.staff.StaffFurloughStatusEnum;
import cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum;
import cn.belrilia.services.wanda.api.enums.WandaTJTypeEnum;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import cn.hutool.core.util.ObjectUtil;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;
import java.util.List;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;

@Primary
@DubboService
public class StaffInfoServiceImpl implements IStaffInfoService {

    /** 员工（含基础信息与工作信息） */
    @Override
    public StaffInfo getStaffInfoWithStaffBasicWorkById(Long id) {
        StaffInfo s = MemoryStore.copyOf(StaffInfo.class, id);
        if (s != null) {
            s.setStaffBasicWork(new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(id));
        }
        return s;
    }

    /** 企业在册（有效）员工数 */
    @Override
    public Integer getStaffInfoCountByCid(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())).size();
    }

    /** 新增（无 id）或修改员工，姓名取自基础信息 */
    @Override
    public StaffInfo addStaffInfoSubmit(StaffInfo staff) {
        StaffBasicInfo basic = staff.getStaffBasicInfo();
        if (basic != null) {
            basic.setCid(basic.getCid() == null ? staff.getCid() : basic.getCid());
            staff.setStaffName(staff.getStaffName() == null ? basic.getRealName() : staff.getStaffName());
        }
        return ObjectUtil.cloneByStream(MemoryStore.update(staff));
    }

    @Override
    public String getStaffBasicInfoRealNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null || staff.getStaffBasicInfo() == null ? null : staff.getStaffBasicInfo().getRealName();
    }
    /** 员工详情 */
    @Override
    public StaffInfo getStaffInfoDetailById(Long id) {
        return getStaffInfoWithStaffBasicWorkById(id);
    }

    /** 员工姓名 */
    @Override
    public String getStaffNameByStaffId(Long staffId) {
        StaffInfo staff = MemoryStore.get(StaffInfo.class, staffId);
        return staff == null ? null : staff.getStaffName();
    }
    /** 员工（副本，不含另存的基础信息） */
    @Override
    public StaffInfo getById(Long id) {
        return StaffRows.staff(id);
    }

    /** 有个人档案的员工 id（staffIds 非空时只在其中找） */
    @Override
    public List<Long> getStaffIdWithArchive(Long cid, List<Long> staffIds) {
        return MemoryStore.list(LiteArchiveFilePersonal.class, a -> Objects.equals(cid, a.getCid()) && (staffIds == null || staffIds.contains(a.getStaffId())))
                .stream().map(LiteArchiveFilePersonal::getStaffId).distinct().collect(Collectors.toList());
    }

    /** 员工列表分页 */
    @Override
    public PageInfo<StaffShowInfo> getStaffInfoListBySearchParam(StaffInfoSearchParam param) {
        JqGridParam g = param.getJqGridParam() == null ? new JqGridParam() : param.getJqGridParam();
        return MemoryStore.page(StaffRows.search(param).stream().map(StaffRows::show).collect(Collectors.toList()), g.getPage(), g.getRows());
    }

    @Override
    public Integer getStaffCount(StaffInfoSearchParam param) {
        return StaffRows.search(param).size();
    }

    /** 当前用户的列表列设置；未设置过时全部选中 */
    @Override
    public List<StaffHeaderSet> getStaffHeaderSetsByCid(Long cid, StaffListHeaderEnum[] headers, Boolean isThirdParty, Long loginStaffId) {
        List<StaffHeaderSet> sets = new ArrayList<>();
        for (StaffListHeaderEnum h : headers) {
            StaffHeaderSet set = MemoryStore.findOne(StaffHeaderSet.class, x -> Objects.equals(cid, x.getCid()) && Objects.equals(loginStaffId, x.getStaffId())
                    && Objects.equals(isThirdParty, x.getIsThirdParty()) && h.getHeadValue().equals(x.getHeaderValue()));
            if (set == null) {
                set = new StaffHeaderSet();
                set.setHeaderValue(h.getHeadValue());
                set.setIsSelect(true);
            }
            set.setHeaderName(h.getHeaderName());
            sets.add(BeanUtil.copyProperties(set, StaffHeaderSet.class));
        }
        return sets;
    }

    /** 保存列设置：headerValues 为选中列的值（逗号分隔） */
    @Override
    public void submitStaffHeaderSets(Boolean isThirdParty, Long cid, String headerValues, Long loginStaffId) {
        List<String> chosen = Arrays.asList(String.valueOf(headerValues).split(","));
        for (StaffListHeaderEnum h : StaffListHeaderEnum.values()) {
            StaffHeaderSet set = MemoryStore.findOne(StaffHeaderSet.class, x -> Objects.equals(cid, x.getCid()) && Objects.equals(loginStaffId, x.getStaffId())
                    && Objects.equals(isThirdParty, x.getIsThirdParty()) && h.getHeadValue().equals(x.getHeaderValue()));
            set = set == null ? new StaffHeaderSet() : set;
            set.setCid(cid);
            set.setStaffId(loginStaffId);
            set.setIsThirdParty(isThirdParty);
            set.setHeaderValue(h.getHeadValue());
            set.setIsSelect(chosen.contains(String.valueOf(h.getHeadValue())));
            MemoryStore.save(set);
        }
    }

    /** 删除员工（置无效并记下原因与操作人） */
    @Override
    public void deleteStaffInfoById(Long staffInfoId, Long loginStaffId, String deleteReason) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffInfoId);
        if (s != null) {
            s.setIsValid(false);
            s.setDeleteReason(deleteReason);
            s.setUpdateBy(loginStaffId);
            MemoryStore.save(s);
        }
    }

    /** 操作记录：企业已删除的员工及删除原因 */
    @Override
    public PageInfo<StaffInfo> getOperateRecords(Long cid, JqGridParam page) {
        return MemoryStore.page(MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && Boolean.FALSE.equals(s.getIsValid())),
                page.getPage(), page.getRows());
    }

    /** 外来人员的所属单位（去重） */
    @Override
    public List<String> getOtherCompany(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid()) && s.getOtherCompany() != null && !s.getOtherCompany().isBlank())
                .stream().map(StaffInfo::getOtherCompany).distinct().collect(Collectors.toList());
    }

    @Override
    public StaffInfo addNewStaffInfoSubmit(StaffInfo staffInfo) {
        return addNewStaffInfoSubmitV24(staffInfo);
    }

    /** 新增员工（基础信息、工作信息、当前岗位） */
    @Override
    public StaffInfo addNewStaffInfoSubmitV24(StaffInfo staffInfo) {
        staffInfo.setId(null);
        staffInfo.setIsValid(true);
        staffInfo.setAddFrom(staffInfo.getAddFrom() == null ? 1 : staffInfo.getAddFrom());
        return StaffRows.save(staffInfo, staffInfo.getCid());
    }

    @Override
    public void editStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId) {
        StaffInfo old = MemoryStore.get(StaffInfo.class, staffInfo.getId());
        StaffRows.save(staffInfo, old == null ? null : old.getCid());
    }

    @Override
    public void editNewStaffInfoSubmit(StaffInfo staffInfo, Long loginStaffId, Long cid) {
        StaffRows.save(staffInfo, cid);
    }

    /** 修改员工；换岗时旧岗位离岗，转为伤病/休假时记下休假开始 */
    @Override
    public void editNewStaffInfoSubmitV24(StaffInfo staffInfo, Long loginStaffId, Long cid, String operationType, Integer operationSelect) {
        if (Objects.equals(staffInfo.getWorkChangeStatusRecord(), StaffWorkChangeStatusRecordEnum.ONWORKING_TO_FURLOUGH.getValue())) {
            staffInfo.setFurloughStatus(StaffFurloughStatusEnum.FURLOUGHING.getCode());
            staffInfo.setFurloughBeginTime(staffInfo.getFurloughBeginTime() == null ? new Date() : staffInfo.getFurloughBeginTime());
        }
        StaffRows.save(staffInfo, cid);
    }

    /** 岗前、在岗培训次数 */
    @Override
    public ComplianceStaffInfoVo getStaffTrainByStaffId(Long staffId) {
        List<StaffTrainInfo> trains = MemoryStore.list(StaffTrainInfo.class, t -> Objects.equals(staffId, t.getStaffId()));
        ComplianceStaffInfoVo vo = new ComplianceStaffInfoVo();
        vo.setStaffId(staffId);
        vo.setGqTrainCount((int) trains.stream().filter(t -> TrainPlanTypeEnum.GQ.getValue().equals(t.getTrainType())).count());
        vo.setGzTrainCount((int) trains.stream().filter(t -> TrainPlanTypeEnum.GZ.getValue().equals(t.getTrainType())).count());
        return vo;
    }

    @Override
    public StaffBasicVo getBasicInfo(Long staffBasicId) {
        StaffInfo s = MemoryStore.findOne(StaffInfo.class, x -> staffBasicId != null && staffBasicId.equals(x.getStaffBasicId()));
        return s == null ? null : getStaffBasicInfoById(s.getId());
    }

    /** 个人剂量监测：同企业、同姓名与身份证号 */
    @Override
    public List<StaffDoseMonitorDataModel> getDoseMonitorData(String realName, String idCard, Long cid) {
        return MemoryStore.list(StaffDoseMonitorDataModel.class, d -> Objects.equals(cid, d.getCid()) && Objects.equals(realName, d.getRealName())
                && Objects.equals(idCard, d.getIdCard()));
    }

    /** 设为离岗：岗位状态离岗，离岗时间为现在 */
    @Override
    public void setWorkStatus(Long staffWorkRoleId, Long staffId, Long cid, Byte status, Long loginStaffId) {
        StaffWorkRole role = MemoryStore.get(StaffWorkRole.class, staffWorkRoleId);
        if (role != null && Objects.equals(staffId, role.getStaffId())) {
            role.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
            role.setLeaveTime(new Date());
            role.setUpdateBy(loginStaffId);
            MemoryStore.save(role);
        }
    }

    /** 所选本企业人员变为外来人员 */
    @Override
    public void changeToThirdCompanyPerson(BatchStafffWorkVo vo) {
        for (Long id : StaffRows.ids(vo.getStaffInfoIds())) {
            StaffInfo s = MemoryStore.get(StaffInfo.class, id);
            if (s != null && Objects.equals(vo.getCid(), s.getCid())) {
                s.setIsThirdParty(true);
                s.setOtherCompany(vo.getOtherCompany());
                s.setOutsource(vo.getOutsource());
                MemoryStore.save(s);
            }
        }
    }

    /** 所选外来人员变为本企业人员 */
    @Override
    public void changeThird2SelfPerson(BatchStafffWorkVo vo) {
        for (Long id : StaffRows.ids(vo.getStaffInfoIds())) {
            StaffInfo s = MemoryStore.get(StaffInfo.class, id);
            if (s != null && Objects.equals(vo.getCid(), s.getCid())) {
                s.setIsThirdParty(false);
                s.setOtherCompany(null);
                s.setOutsource(null);
                MemoryStore.save(s);
            }
        }
    }

    /** 员工列表，带各人最近一次变更申请 */
    @Override
    public PageInfo<StaffExistChangeVo> getListDataExistChange(StaffInfoSearchParam param) {
        List<StaffExistChangeVo> rows = StaffRows.search(param).stream().map(s -> ExistChangeReviewServiceImpl.vo(s, ExistChangeReviewServiceImpl.reviews(s.getId()).stream()
                .reduce((a, b) -> b).orElse(null))).collect(Collectors.toList());
        JqGridParam g = param.getJqGridParam() == null ? new JqGridParam() : param.getJqGridParam();
        return MemoryStore.page(rows, g.getPage(), g.getRows());
    }

    /** 检索到的员工的岗位名称（去重，供筛选） */
    @Override
    public List<String> getlistDataStaffWorkName(StaffInfoSearchParam param) {
        return StaffRows.search(param).stream().map(s -> StaffRows.workName(StaffRows.current(s.getId()))).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    /** 导入文件格式：有对应工作表，第 2 行表头含姓名与身份证号（外来人员另含所属单位） */
    @Override
    public Boolean importStaffExcelFormatIsRight(String ossfile, Boolean isThirdParty, Byte outsource) {
        try (Workbook wb = StaffRows.open(ossfile)) {
            Sheet sheet = wb.getSheet(Boolean.TRUE.equals(isThirdParty) ? "外来人员" : "本企业人员");
            List<String> names = new ArrayList<>();
            sheet.getRow(1).forEach(c -> names.add(c.toString().trim()));
            return names.containsAll(List.of("姓名", "身份证号")) && (!Boolean.TRUE.equals(isThirdParty) || names.contains("所属单位"));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public StaffBasicVo getStaffBasicInfoById(Long staffId) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, staffId);
        if (s == null) {
            return null;
        }
        StaffShowInfo show = StaffRows.show(s);
        StaffBasicInfo basic = StaffRows.basic(s);
        StaffBasicVo vo = BeanUtil.copyProperties(basic == null ? new StaffBasicInfo() : basic, StaffBasicVo.class);
        vo.setId(staffId);
        vo.setStaffBasicId(s.getStaffBasicId());
        vo.setCid(s.getCid());
        vo.setRealName(show.getRealName());
        vo.setWorkName(show.getWorkName());
        vo.setIsThirdParty(s.getIsThirdParty());
        vo.setSex(basic == null ? null : basic.getGender());
        CompanyOrganization org = StaffRows.orgId(s) == null ? null : MemoryStore.get(CompanyOrganization.class, StaffRows.orgId(s));
        vo.setDeptName(org == null ? null : org.getOrganizationName());
        StaffBasicWork work = new StaffBasicWorkServiceImpl().getStaffBasicWorkByStaffId(staffId);
        vo.setJobTitle(work == null ? vo.getJobTitle() : work.getJobTitle());
        return vo;
    }

    /** 部门下员工（orgId 为 -1 时取未分部门的），可按姓名检索 */
    @Override
    public List<StaffInfo> getStaffInfosByOrgId(Long cid, Long orgId, String searchKey) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())
                && (orgId == null || (orgId == -1 ? StaffRows.orgId(s) == null : orgId.equals(StaffRows.orgId(s))))
                && (searchKey == null || searchKey.isEmpty() || s.getStaffName() != null && s.getStaffName().contains(searchKey)))
                .stream().map(s -> BeanUtil.copyProperties(s, StaffInfo.class)).collect(Collectors.toList());
    }

    /** 接害（岗位有危害因素）在岗人员中无岗前体检的 */
    @Override
    public PageInfo<StaffAbnormalInfo> complianceStaffAbnormalListPage(JqGridParam param, Long cid, String keyword) {
        List<StaffAbnormalInfo> rows = new ArrayList<>();
        for (StaffInfo s : MemoryStore.list(StaffInfo.class, x -> Objects.equals(cid, x.getCid()) && !Boolean.FALSE.equals(x.getIsValid()))) {
            StaffWorkRole r = StaffRows.current(s.getId());
            StaffBasicInfo b = StaffRows.basic(s);
            boolean exposed = r != null && Objects.equals(r.getStatus(), StaffWorkStatusEnum.ONWORKING.getValue())
                    && !MemoryStore.list(HarmfactorWorkSourceInfoVo.class, h -> Objects.equals(r.getWorkRoleId(), h.getWorkId())).isEmpty();
            boolean checked = b != null && !MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(cid, c.getCid())
                    && Objects.equals(b.getIdCard(), c.getIdcardCode()) && WandaTJTypeEnum.SG_BEFORE_TJ.getType().equals(c.getBodyCheckType())).isEmpty();
            if (exposed && !checked && (keyword == null || keyword.isEmpty() || String.valueOf(s.getStaffName()).contains(keyword))) {
                StaffAbnormalInfo a = new StaffAbnormalInfo();
                a.setStaffId(s.getId());
                a.setRealName(s.getStaffName());
                a.setIdCard(b == null ? null : b.getIdCard());
                a.setWorkName(StaffRows.workName(r));
                a.setAbnormalReason("缺少岗前职业健康检查");
                rows.add(a);
            }
        }
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 体检人员记下其在企业中当前岗位的状态 */
    @Override
    public void setPhcPhysicalCheckStaffWorkStatus(List<Long> cidList) {
        for (PhcPhysicalStaffCheckInfo c : MemoryStore.list(PhcPhysicalStaffCheckInfo.class, x -> cidList.contains(x.getCid()))) {
            StaffInfo s = StaffRows.byIdCard(c.getCid(), c.getIdcardCode());
            StaffWorkRole r = s == null ? null : StaffRows.current(s.getId());
            c.setWorkStatus(r == null ? null : r.getStatus());
            MemoryStore.save(c);
        }
    }

    /** 合并同一身份证号的员工：岗位记录归到最早的一条，其余置无效 */
    @Override
    public void mergeStaffInfo(Long cid) {
        Map<String, List<StaffInfo>> byCard = MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())
                && StaffRows.basic(s) != null && cn.hutool.core.util.StrUtil.isNotBlank(StaffRows.basic(s).getIdCard())).stream()
                .collect(Collectors.groupingBy(s -> StaffRows.basic(s).getIdCard().toUpperCase(), LinkedHashMap::new, Collectors.toList()));
        for (List<StaffInfo> same : byCard.values()) {
            StaffInfo keep = same.get(0);
            for (StaffInfo dup : same.subList(1, same.size())) {
                MemoryStore.list(StaffWorkRole.class, r -> dup.getId().equals(r.getStaffId())).forEach(r -> r.setStaffId(keep.getId()));
                dup.setIsValid(false);
                MemoryStore.save(dup);
            }
        }
    }

    /** 补上岗时间：无上岗时间的岗位取首次上岗时间，仍无则取员工最早体检时间 */
    @Override
    public void improveWorkTime(List<Long> cids) {
        for (StaffWorkRole r : MemoryStore.list(StaffWorkRole.class, x -> cids.contains(x.getCid()) && x.getBeginTime() == null)) {
            StaffBasicInfo b = StaffRows.basic(MemoryStore.get(StaffInfo.class, r.getStaffId()));
            Date first = b == null ? null : MemoryStore.list(PhcPhysicalStaffCheckInfo.class, c -> Objects.equals(b.getIdCard(), c.getIdcardCode()))
                    .stream().map(PhcPhysicalStaffCheckInfo::getCheckTime).filter(Objects::nonNull).min(Date::compareTo).orElse(null);
            r.setBeginTime(r.getFirstBeginTime() != null ? r.getFirstBeginTime() : first);
            MemoryStore.save(r);
        }
    }

    /** 补首次上岗时间：取该员工各岗位最早的上岗时间 */
    @Override
    public void improveWorkTimeByCompliance(List<Long> cids) {
        for (StaffWorkRole r : MemoryStore.list(StaffWorkRole.class, x -> cids.contains(x.getCid()) && x.getFirstBeginTime() == null)) {
            r.setFirstBeginTime(MemoryStore.list(StaffWorkRole.class, x -> Objects.equals(r.getStaffId(), x.getStaffId())).stream()
                    .map(StaffWorkRole::getBeginTime).filter(Objects::nonNull).min(Date::compareTo).orElse(null));
            MemoryStore.save(r);
        }
    }

    /** 多企业工作簿：每个工作表为一家企业（表名为企业名称） */
    @Override
    public List<StaffInfoExcelImportVo> getStaffBatchInfoFromExcelWithMoreCom(String ossfile) {
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        try (Workbook wb = StaffRows.open(ossfile)) {
            for (Sheet sheet : wb) {
                cn.belrilia.modules.datacentre.entity.Company c = MemoryStore.findOne(cn.belrilia.modules.datacentre.entity.Company.class,
                        x -> sheet.getSheetName().trim().equals(x.getName()));
                list.addAll(StaffRows.read(sheet, c == null ? null : c.getId(), false));
            }
        } catch (Exception e) {
            throw new IllegalStateException("读取导入文件失败", e);
        }
        return list;
    }

    @Override
    public List<StaffInfoExcelImportVo> batchStaffDataStaffInfoExcel(List<StaffInfoExcelImportVo> list, Long loginStaffId, Long cid) {
        return StaffRows.importRows(list, cid);
    }

    @Override
    public List<StaffInfoExcelImportVo> coverUpdateStaffDataFromExcelV210(List<StaffInfoExcelImportVo> list, Long loginStaffId) {
        return StaffRows.coverRows(list);
    }

    /** 企业在岗员工数（有效员工） */
    @Override
    public Integer getStaffOnWorkCountByCid(Long cid) {
        return getStaffInfoCountByCid(cid);
    }

    /** 员工姓名（含已删除的员工） */
    @Override
    public String getStaffNameIncludeDelStatusByStaffId(Long staffId) {
        return getStaffNameByStaffId(staffId);
    }

    /** 企业在册员工（副本）；未记基础信息 id 的以员工 id 作为基础信息 id */
    @Override
    public List<StaffInfo> getAllByCid(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())).stream().map(s -> {
            StaffInfo copy = ObjectUtil.cloneByStream(s);
            copy.setStaffBasicId(copy.getStaffBasicId() == null ? copy.getId() : copy.getStaffBasicId());
            return copy;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** 在职员工数；isThirdParty 非空时只数（或不数）第三方人员 */
    @Override
    public Integer getStaffCountByCid(Long cid, Boolean isThirdParty) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid())
                && (isThirdParty == null || isThirdParty.equals(Boolean.TRUE.equals(s.getIsThirdParty())))).size();
    }

    /** 员工姓名（含删除状态）及部门：姓名/部门 */
    @Override
    public String getStaffNameIncludeDelStatusAndDepByStaffId(Long staffId) {
        StaffBasicVo vo = getStaffBasicInfoById(staffId);
        String name = getStaffNameIncludeDelStatusByStaffId(staffId);
        return name == null || vo.getDeptName() == null ? name : name + "/" + vo.getDeptName();
    }

    private static java.util.List<StaffInfo> staffOf(Long cid) {
        return MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid()));
    }

    private static java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal> archivesOf(Long cid) {
        return MemoryStore.list(cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal.class, p -> Objects.equals(p.getCid(), cid)
                && !Boolean.FALSE.equals(p.getIsValid()));
    }

    /** 企业 → 员工 → 档案信息（姓名、照片、个人档案号） */
    @Override
    public java.util.Map<Long, java.util.Map<Long, cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo>> getStaffDocInfoVoMap(
            java.util.Map<Long, java.util.List<Long>> cidAndStaffIds) {
        java.util.Map<Long, java.util.Map<Long, cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo>> result = new java.util.HashMap<>();
        cidAndStaffIds.forEach((cid, ids) -> staffOf(cid).stream().filter(s -> ids.contains(s.getId())).forEach(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            vo.setFaceId(s.getStaffBasicInfo() == null ? null : s.getStaffBasicInfo().getFaceId());
            archivesOf(cid).stream().filter(p -> Objects.equals(p.getStaffId(), s.getId())).findFirst().ifPresent(p -> vo.setDocNumber(p.getDocNo()));
            result.computeIfAbsent(cid, k -> new java.util.HashMap<>()).put(s.getId(), vo);
        }));
        return result;
    }

    /** 尚无个人档案的在册员工 */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo> getHarmWorkStaffInfosNotInArchive(Long cid) {
        java.util.Set<Long> have = archivesOf(cid).stream().map(p -> p.getStaffId()).collect(java.util.stream.Collectors.toSet());
        return staffOf(cid).stream().filter(s -> !have.contains(s.getId())).map(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.HarmWorkStaffInfoVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            return vo;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** 已建个人档案的在册员工（档案汇总表行） */
    @Override
    public java.util.List<cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo> getStaffInfoArchiveVoByStaffIds(int year, Long cid) {
        java.util.Map<Long, String> have = archivesOf(cid).stream().collect(java.util.stream.Collectors.toMap(p -> p.getStaffId(), p -> Objects.toString(p.getDocNo(), ""), (a, b) -> a));
        return staffOf(cid).stream().filter(s -> have.containsKey(s.getId())).map(s -> {
            cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo vo = new cn.belrilia.modules.health.entity.base.staff.vo.StaffInfoArchiveVo();
            vo.setStaffId(s.getId());
            vo.setRealName(s.getStaffName());
            vo.setDocNo(have.get(s.getId()));
            vo.setYear(year);
            return vo;
        }).collect(java.util.stream.Collectors.toList());
    }

    /** 各企业在职人员数：本企业（非第三方）与外来（第三方）人数 */
    @Override
    public java.util.List<StaffInfo> getStaffInfoWorkNum(java.util.List<Long> cids, Boolean isValid) {
        return cids.stream().map(cid -> {
            java.util.List<StaffInfo> staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(cid, s.getCid()) && !Boolean.FALSE.equals(s.getIsValid()));
            StaffInfo sum = new StaffInfo();
            sum.setCid(cid);
            sum.setOutWorkNum((int) staff.stream().filter(s -> Boolean.TRUE.equals(s.getIsThirdParty())).count());
            sum.setLocalWorkNum(staff.size() - sum.getOutWorkNum());
            return sum;
        }).collect(java.util.stream.Collectors.toList());
    }
}
