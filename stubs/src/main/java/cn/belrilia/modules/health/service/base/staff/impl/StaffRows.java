// Stand-in helper of the staff back end: the shared lookups, search, saving and Excel reading over the in-memory staff rows.
package cn.belrilia.modules.health.service.base.staff.impl;

import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.common.util.valid.RegexUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.base.staff.importstaff.StaffInfoExcelImportVo;
import cn.belrilia.modules.health.entity.base.workinfo.WorkRoleInfo;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.enums.staff.StaffWorkStatusEnum;
import cn.belrilia.modules.health.entity.work.informmanager.NoInformStaff;
import cn.belrilia.modules.health.service.work.harmfactor.impl.HarmfactorWorkServiceImpl;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateUtil;
import java.io.InputStream;
import java.util.*;
import java.util.stream.Collectors;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;

final class StaffRows {

    private StaffRows() {
    }

    static StaffInfo staff(Long id) {
        StaffInfo s = MemoryStore.get(StaffInfo.class, id);
        StaffInfo copy = s == null ? null : BeanUtil.copyProperties(s, StaffInfo.class);
        if (copy != null && copy.getStaffBasicInfo() != null) {
            copy.setStaffBasicInfo(BeanUtil.copyProperties(copy.getStaffBasicInfo(), StaffBasicInfo.class));
        }
        return copy;
    }

    /** 基础信息：基础信息表中的行，否则员工记录中所带的 */
    static StaffBasicInfo basic(StaffInfo s) {
        StaffBasicInfo b = s == null ? null : MemoryStore.get(StaffBasicInfo.class, s.getStaffBasicId());
        return b != null ? b : s == null ? null : s.getStaffBasicInfo();
    }

    /** 当前岗位：本企业、非兼岗的岗位记录中上岗最晚的一条 */
    static StaffWorkRole current(Long staffId) {
        return MemoryStore.list(StaffWorkRole.class, r -> staffId != null && staffId.equals(r.getStaffId())
                && !Boolean.FALSE.equals(r.getIsLocal()) && !Boolean.TRUE.equals(r.getIsPlurality())).stream()
                .max(Comparator.comparing(StaffWorkRole::getBeginTime, Comparator.nullsFirst(Comparator.naturalOrder()))
                        .thenComparing(StaffWorkRole::getId)).orElse(null);
    }

    static Long orgId(StaffInfo s) {
        return s.getOrgId() != null ? s.getOrgId() : s.getStaffBasicWork() == null ? null : s.getStaffBasicWork().getOrgId();
    }

    static String workName(StaffWorkRole r) {
        WorkRoleInfo w = r == null ? null : MemoryStore.get(WorkRoleInfo.class, r.getWorkRoleId());
        return w == null ? r == null ? null : r.getWorkName() : w.getWorkName();
    }

    /** 按检索条件过滤有效员工 */
    static List<StaffInfo> search(StaffInfoSearchParam p) {
        return MemoryStore.list(StaffInfo.class, s -> !Boolean.FALSE.equals(s.getIsValid()) && Objects.equals(s.getCid(), p.getCid())
                && (p.getStaffIds() == null || p.getStaffIds().contains(s.getId()))
                && (p.getIsThirdParty() == null || p.getIsThirdParty().equals(Boolean.TRUE.equals(s.getIsThirdParty())))
                && (p.getOutsource() == null || p.getOutsource().equals(s.getOutsource()))
                && (p.getSearchKey() == null || contains(s.getStaffName(), p.getSearchKey())
                    || basic(s) != null && contains(basic(s).getIdCard(), p.getSearchKey()))
                && (p.getOrgIds().isEmpty() ? p.getOrgId() == null || p.getOrgId() == 0 || p.getOrgId().equals(orgId(s)) : p.getOrgIds().contains(orgId(s)))
                && (p.getWorkRoleInfoId() == null || current(s.getId()) != null && p.getWorkRoleInfoId().equals(current(s.getId()).getWorkRoleId()))
                && (p.getWorkStatus() == null || current(s.getId()) != null && p.getWorkStatus().equals(current(s.getId()).getStatus())));
    }

    private static boolean contains(String v, String key) {
        return v != null && v.contains(key);
    }

    static StaffShowInfo show(StaffInfo s) {
        StaffShowInfo v = new StaffShowInfo();
        StaffBasicInfo b = basic(s);
        StaffWorkRole r = current(s.getId());
        v.setId(s.getId());
        v.setRealName(b != null && b.getRealName() != null ? b.getRealName() : s.getStaffName());
        v.setIdCard(b == null ? null : b.getIdCard());
        v.setMobile(b == null ? null : b.getMobile());
        v.setOrgId(orgId(s));
        CompanyOrganization org = MemoryStore.get(CompanyOrganization.class, v.getOrgId());
        v.setOrgName(org == null ? null : org.getOrganizationName());
        v.setWorkRoleId(r == null ? null : r.getWorkRoleId());
        v.setWorkName(workName(r));
        v.setWorkStatus(r == null ? null : r.getStatus());
        v.setIsThirdParty(s.getIsThirdParty());
        v.setOutsource(s.getOutsource());
        v.setOtherCompany(s.getOtherCompany());
        return v;
    }

    /** 保存员工：基础信息（员工记录带一份副本）、工作信息与当前岗位分别存放；换岗时旧岗位离岗 */
    static StaffInfo save(StaffInfo s, Long cid) {
        StaffBasicInfo b = s.getStaffBasicInfo();
        StaffBasicWork w = s.getStaffBasicWork();
        if (b != null) {
            b.setId(b.getId() != null ? b.getId() : s.getStaffBasicId());
            b.setCid(cid);
            // 编辑页回传的脱敏身份证号（含 *）不覆盖已存的号码
            b.setIdCard(b.getIdCard() != null && b.getIdCard().contains("*") ? null : b.getIdCard());
            s.setStaffBasicId(MemoryStore.update(b).getId());
            s.setStaffName(b.getRealName() != null ? b.getRealName() : s.getStaffName());
        }
        s.setCid(cid);
        s.setOrgId(w != null && w.getOrgId() != null ? w.getOrgId() : s.getOrgId());
        s.setStaffBasicInfo(b == null ? null : BeanUtil.copyProperties(MemoryStore.get(StaffBasicInfo.class, s.getStaffBasicId()), StaffBasicInfo.class));
        s.setStaffBasicWork(null);
        StaffInfo saved = MemoryStore.update(s);
        if (w != null) {
            StaffBasicWork old = MemoryStore.findOne(StaffBasicWork.class, x -> saved.getId().equals(x.getStaffId()));
            StaffWorkRole role = w.getCurrentStaffWorkRole();
            w.setId(old == null ? null : old.getId());
            w.setStaffId(saved.getId());
            w.setCurrentStaffWorkRole(null);
            MemoryStore.update(w);
            if (role != null && role.getWorkRoleId() != null) {
                saveRole(saved.getId(), role, cid);
            }
        }
        return BeanUtil.copyProperties(saved, StaffInfo.class);
    }

    static void saveRole(Long staffId, StaffWorkRole role, Long cid) {
        StaffWorkRole cur = current(staffId);
        role.setStaffId(staffId);
        role.setCid(cid);
        role.setIsLocal(true);
        boolean same = cur != null && cur.getWorkRoleId() != null && cur.getWorkRoleId().equals(role.getWorkRoleId());
        role.setStatus(role.getStatus() != null ? role.getStatus() : same ? cur.getStatus() : StaffWorkStatusEnum.ONWORKING.getValue());
        if (same) {
            role.setId(cur.getId());
        } else if (cur != null) {
            cur.setStatus(StaffWorkStatusEnum.NOWORKED.getValue());
            cur.setLeaveTime(role.getBeginTime() == null ? new Date() : role.getBeginTime());
            role.setFirstBeginTime(role.getFirstBeginTime() == null ? cur.getFirstBeginTime() : role.getFirstBeginTime());
        }
        MemoryStore.update(role);
        // 新上岗或转入有危害因素的岗位：记为未告知人员，待告知或忽略
        if ((cur == null || !cur.getId().equals(role.getId()))
                && !new HarmfactorWorkServiceImpl().getHarmfactorListByWork(cid, role.getWorkRoleId()).isEmpty()) {
            NoInformStaff n = new NoInformStaff();
            n.setCid(cid);
            n.setStaffId(staffId);
            n.setWorkInfoId(role.getWorkRoleId());
            n.setChangWorkStatus((byte) 1);
            MemoryStore.save(n);
        }
    }

    /** 企业内按身份证号找有效员工 */
    static StaffInfo byIdCard(Long cid, String idCard) {
        return MemoryStore.findOne(StaffInfo.class, s -> !Boolean.FALSE.equals(s.getIsValid()) && Objects.equals(cid, s.getCid())
                && basic(s) != null && idCard != null && idCard.equalsIgnoreCase(basic(s).getIdCard()));
    }

    static Workbook open(String url) throws Exception {
        try (InputStream in = ExcelUtil.getInstance().getOssInputStream(url)) {
            return new HSSFWorkbook(in);
        }
    }

    /** 第 2 行为表头（按列名找列），第 3 行起为数据 */
    static List<StaffInfoExcelImportVo> read(Sheet sheet, Long cid, Boolean isThirdParty) {
        Map<String, Integer> cols = new HashMap<>();
        Row head = sheet.getRow(1);
        for (int c = 0; head != null && c < head.getLastCellNum(); c++) {
            cols.put(text(head.getCell(c)), c);
        }
        List<StaffInfoExcelImportVo> list = new ArrayList<>();
        for (int r = 2; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null || text(row.getCell(0)).isEmpty() && text(row.getCell(1)).isEmpty()) {
                continue;
            }
            StaffInfoExcelImportVo vo = new StaffInfoExcelImportVo();
            vo.setRowNum(r + 1);
            vo.setCid(cid);
            vo.setCompanyName(sheet.getSheetName());
            vo.setRealName(cell(row, cols, "姓名"));
            vo.setCardNo(cell(row, cols, "身份证号").toUpperCase());
            vo.setMobile(cell(row, cols, "手机号"));
            vo.setOrgName(cell(row, cols, "部门"));
            vo.setWorkName(cell(row, cols, "岗位"));
            vo.setWorkNo(cell(row, cols, "工号"));
            vo.setIsThirdParty(Boolean.TRUE.equals(isThirdParty));
            vo.setOtherCompany(cell(row, cols, "所属单位"));
            int outsource = List.of("劳务派遣", "劳务外包").indexOf(cell(row, cols, "用工形式"));
            vo.setOutsource(outsource < 0 ? null : (byte) (outsource + 1));
            String radiation = cell(row, cols, "是否放射工作人员");
            vo.setIsRadiation(radiation.isEmpty() ? null : "是".equals(radiation));
            StaffBasicInfo b = new StaffBasicInfo();
            b.setRealName(vo.getRealName());
            b.setIdCard(vo.getCardNo());
            b.setIdcardType("1");
            b.setMobile(vo.getMobile());
            b.setCid(cid);
            vo.setStaffBasicInfo(b);
            StaffWorkRole role = new StaffWorkRole();
            role.setBeginTime(date(row, cols, "本岗位上岗时间"));
            role.setFirstBeginTime(date(row, cols, "首次上岗时间"));
            role.setStatus(Arrays.stream(StaffWorkStatusEnum.values()).filter(e -> e.getName().equals(cell(row, cols, "在岗状态")))
                    .map(StaffWorkStatusEnum::getValue).findFirst().orElse(null));
            role.setLeaveTime(date(row, cols, "离岗时间"));
            vo.setCurrentStaffWorkRole(role);
            vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
            if (vo.getRealName().isEmpty()) {
                error(vo, "姓名不能为空");
            } else {
                try {
                    RegexUtils.validateIdCard(vo.getCardNo());
                } catch (RuntimeException e) {
                    error(vo, e.getMessage());
                }
            }
            list.add(vo);
        }
        return list;
    }

    private static void error(StaffInfoExcelImportVo vo, String reason) {
        vo.setDataState(StaffInfoImportStateEnum.error.getValue());
        vo.setErrorReason("第" + vo.getRowNum() + "行：" + reason);
    }

    private static String cell(Row row, Map<String, Integer> cols, String name) {
        Integer c = cols.get(name);
        return c == null ? "" : text(row.getCell(c));
    }

    private static Date date(Row row, Map<String, Integer> cols, String name) {
        Integer c = cols.get(name);
        Cell cell = c == null ? null : row.getCell(c);
        if (cell != null && cell.getCellType() == CellType.NUMERIC) {
            return cell.getDateCellValue();
        }
        String v = cell == null ? "" : text(cell);
        return v.isEmpty() ? null : DateUtil.parse(v);
    }

    private static String text(Cell cell) {
        return cell == null ? "" : new DataFormatter().formatCellValue(cell).trim();
    }

    /** 导入行写入：不存在的新增员工，已存在的（同企业同身份证号）返回 */
    static List<StaffInfoExcelImportVo> importRows(List<StaffInfoExcelImportVo> list, Long cid) {
        List<StaffInfoExcelImportVo> exist = new ArrayList<>();
        for (StaffInfoExcelImportVo vo : list) {
            Long rowCid = cid != null ? cid : vo.getCid();
            StaffInfo old = byIdCard(rowCid, vo.getCardNo());
            if (old != null) {
                vo.setStaffId(old.getId());
                exist.add(vo);
                continue;
            }
            StaffInfo s = new StaffInfo();
            s.setIsThirdParty(vo.getIsThirdParty());
            s.setOtherCompany(vo.getOtherCompany());
            s.setOutsource(vo.getOutsource());
            s.setIsValid(true);
            s.setAddFrom(1);
            s.setStaffBasicInfo(vo.getStaffBasicInfo());
            s.setStaffBasicWork(work(vo, rowCid));
            vo.setStaffId(save(s, rowCid).getId());
        }
        return exist;
    }

    /** 已存在员工按导入行覆盖姓名、手机号、所属单位、用工形式、部门、工号、是否放射工作人员与岗位（含在岗状态、离岗时间） */
    static List<StaffInfoExcelImportVo> coverRows(List<StaffInfoExcelImportVo> list) {
        List<StaffInfoExcelImportVo> updated = new ArrayList<>();
        for (StaffInfoExcelImportVo vo : list) {
            StaffInfo s = staff(vo.getStaffId());
            if (s == null) {
                continue;
            }
            StaffBasicInfo b = BeanUtil.copyProperties(basic(s), StaffBasicInfo.class);
            b.setRealName(vo.getRealName());
            b.setMobile(vo.getMobile().isEmpty() ? b.getMobile() : vo.getMobile());
            s.setStaffBasicInfo(b);
            s.setOtherCompany(vo.getOtherCompany().isEmpty() ? s.getOtherCompany() : vo.getOtherCompany());
            s.setOutsource(vo.getOutsource() == null ? s.getOutsource() : vo.getOutsource());
            s.setStaffBasicWork(work(vo, s.getCid()));
            save(s, s.getCid());
            updated.add(vo);
        }
        return updated;
    }

    private static StaffBasicWork work(StaffInfoExcelImportVo vo, Long cid) {
        CompanyOrganization org = MemoryStore.findOne(CompanyOrganization.class, o -> Objects.equals(cid, o.getCid()) && Objects.equals(vo.getOrgName(), o.getOrganizationName()));
        WorkRoleInfo work = MemoryStore.findOne(WorkRoleInfo.class, w -> Objects.equals(cid, w.getCid()) && Objects.equals(vo.getWorkName(), w.getWorkName())
                && (org == null || Objects.equals(org.getId(), w.getOrgId())));
        StaffBasicWork w = new StaffBasicWork();
        w.setOrgId(org == null ? null : org.getId());
        w.setWorkNo(vo.getWorkNo().isEmpty() ? null : vo.getWorkNo());
        w.setIsRadiation(vo.getIsRadiation());
        if (work != null) {
            StaffWorkRole role = BeanUtil.copyProperties(vo.getCurrentStaffWorkRole(), StaffWorkRole.class);
            role.setWorkRoleId(work.getId());
            w.setCurrentStaffWorkRole(role);
        }
        return w;
    }

    static List<Long> ids(String[] ids) {
        return ids == null ? List.of() : Arrays.stream(ids).filter(i -> i != null && !i.isBlank()).map(Long::valueOf).collect(Collectors.toList());
    }
}
