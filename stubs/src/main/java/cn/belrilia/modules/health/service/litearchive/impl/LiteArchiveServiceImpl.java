// Stand-in for the back-end ILiteArchiveService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.impl;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.vo.litearchive.ZjArchiveCountView;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.date.DateUtil;
import java.time.LocalDate;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 精简版档案 */
@Primary
@DubboService
public class LiteArchiveServiceImpl implements ILiteArchiveService {

    /** 某年建档数与当前在册人数 */
    private static ZjArchiveCountView view(Long cid, int year) {
        ZjArchiveCountView view = new ZjArchiveCountView();
        view.setYear(year);
        view.setArchiveNum(MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null
                && DateUtil.year(a.getCreateDate()) == year).size());
        int staff = MemoryStore.list(StaffInfo.class, s -> Objects.equals(s.getCid(), cid) && !Boolean.FALSE.equals(s.getIsValid())).size();
        view.setStaffState(staff);
        view.setStaffStateStr("在册" + staff + "人");
        return view;
    }

    /** 本年档案情况 */
    @Override
    public ZjArchiveCountView getZjArchiveCountViewByCid(Long cid) {
        return view(cid, LocalDate.now().getYear());
    }

    /** 上年档案情况 */
    @Override
    public ZjArchiveCountView getLastZjArchiveCountViewByCid(Long cid) {
        return view(cid, LocalDate.now().getYear() - 1);
    }

    /** 某年各类档案的建档状态：类别 1-6 → 3 已建档（该年有该类档案）/ 1 未建档 */
    @Override
    public java.util.Map<Integer, Integer> getArchiveStatus(Long cid, String year) {
        java.util.Map<Integer, Integer> m = new java.util.TreeMap<>();
        for (int type = 1; type <= 6; type++) {
            int t = type;
            m.put(type, MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null
                    && String.valueOf(DateUtil.year(a.getCreateDate())).equals(year) && Objects.equals(a.getArchiveType(), t)).isEmpty() ? 1 : 3);
        }
        return m;
    }

    /** 各年档案情况：有建档的年份与本年 */
    @Override
    public java.util.Map<Integer, ZjArchiveCountView> getArchiveData(Long cid) {
        java.util.Map<Integer, ZjArchiveCountView> map = new java.util.TreeMap<>();
        MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && a.getCreateDate() != null)
                .forEach(a -> map.computeIfAbsent(DateUtil.year(a.getCreateDate()), y -> view(cid, y)));
        map.computeIfAbsent(LocalDate.now().getYear(), y -> view(cid, y));
        return map;
    }

    /** 合规驾驶舱企业：有合规信息时返回其 id */
    @Override
    public Long isComplianceCompany(Long cid) {
        cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo info = MemoryStore.findOne(
                cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo.class, i -> Objects.equals(i.getCid(), cid));
        return info == null ? null : info.getId();
    }

    /** 企业最早的档案5，无则以本年为题新建 */
    @Override
    public LiteArchive getFirstArchive5ByCid(Long cid, Long staffId) {
        LiteArchive a = MemoryStore.findOne(LiteArchive.class, r -> Objects.equals(r.getCid(), cid) && Objects.equals(r.getArchiveType(), 5));
        if (a == null) {
            a = new LiteArchive();
            a.setCid(cid);
            a.setArchiveType(5);
            a.setTitle(String.valueOf(LocalDate.now().getYear()));
            a.setStatus(1);
            MemoryStore.save(a);
        }
        return MemoryStore.copyOf(LiteArchive.class, a.getId());
    }

    /** 企业某类档案，标题（年度）倒序 */
    @Override
    public com.github.pagehelper.PageInfo<cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo> queryVoPage(cn.belrilia.common.framework.jqgrid.JqGridParam param,
            Long cid, Integer archiveType, boolean iscompliance) {
        java.util.List<cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo> rows = MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid)
                && Objects.equals(a.getArchiveType(), archiveType)).stream()
                .map(a -> cn.hutool.core.bean.BeanUtil.copyProperties(a, cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo.class))
                .sorted(java.util.Comparator.comparing(cn.belrilia.modules.health.vo.litearchive.LiteArchiveVo::getTitle, java.util.Comparator.nullsLast(java.util.Comparator.reverseOrder())))
                .collect(java.util.stream.Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }

    /** 企业仍关联着项目的三同时档案（标题含 kw），带关联项目 */
    public static java.util.List<cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo> tsVos(String kw, Long cid) {
        return MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && Objects.equals(a.getArchiveType(), 1)
                && (kw == null || kw.isEmpty() || a.getTitle() != null && a.getTitle().contains(kw))
                && MemoryStore.findOne(cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink.class, k -> Objects.equals(k.getArchiveId(), a.getId())) != null)
                .stream().map(a -> {
                    cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo vo = new cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo();
                    vo.setArchiveId(a.getId());
                    vo.setCid(cid);
                    vo.setTitle(a.getTitle());
                    vo.setStatus(a.getStatus());
                    vo.setFinish(Objects.equals(a.getStatus(), 3));
                    cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink l = MemoryStore.findOne(
                            cn.belrilia.modules.health.entity.work.thirdtime.LiteArchiveTsLink.class, k -> Objects.equals(k.getArchiveId(), a.getId()));
                    vo.setTsId(l == null ? null : l.getTsId());
                    return vo;
                }).collect(java.util.stream.Collectors.toList());
    }

    @Override
    public com.github.pagehelper.PageInfo<cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo> pageTsLiteArchiveVo(cn.belrilia.common.framework.jqgrid.JqGridParam param,
            String kw, Long cid) {
        return MemoryStore.page(tsVos(kw, cid), param.getPage(), param.getRows());
    }

    @Override
    public LiteArchive getById(Long id) {
        return MemoryStore.copyOf(LiteArchive.class, id);
    }

    private static boolean hasFiles(String fileIds) {
        return fileIds != null && !fileIds.replace(",", "").isBlank();
    }

    /** 档案5本年子项完成情况：totalNum 子项名称数，finsihNum 子项本身或其本年条目已有文件的子项数；无子项名称时为空 */
    @Override
    public java.util.Map<String, Integer> getDoc5FileIdsStatus(ZjArchiveCountView view, Long cid, boolean compliance) {
        java.util.Map<String, Integer> m = new java.util.HashMap<>();
        java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName> names = MemoryStore.list(
                cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName.class, n -> Objects.equals(n.getArchiveType(), 5));
        if (names.isEmpty()) {
            return m;
        }
        java.util.Set<Long> archives = MemoryStore.list(LiteArchive.class, a -> Objects.equals(a.getCid(), cid) && Objects.equals(a.getArchiveType(), 5))
                .stream().map(LiteArchive::getId).collect(java.util.stream.Collectors.toSet());
        m.put("totalNum", names.size());
        String year = String.valueOf(java.time.LocalDate.now().getYear());
        m.put("finsihNum", (int) MemoryStore.list(cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem.class, i -> archives.contains(i.getLiteArchiveId())
                && (hasFiles(i.getFileIds()) || MemoryStore.findOne(cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild.class,
                        c -> Objects.equals(c.getItemId(), i.getId()) && year.equals(c.getYear()) && hasFiles(c.getFileIds())) != null)).stream().map(i -> i.getFileNameId()).distinct().count());
        return m;
    }

    /** 部分更新（非空字段） */
    @Override
    public void update(LiteArchive archive, Long staffId) {
        if (MemoryStore.get(LiteArchive.class, archive.getId()) != null) {
            MemoryStore.update(archive);
        }
    }

    /** 企业负责人/管理人员（12/13）培训证明的第一条 id，无则 null */
    @Override
    public Long checkCertStaffValidDataByYear(String year, Long cid) {
        cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail c = MemoryStore.findOne(
                cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail.class, d -> Objects.equals(d.getCid(), cid)
                        && d.getCertId() != null && (d.getCertId() == 12 || d.getCertId() == 13));
        return c == null ? null : c.getId();
    }

    /** 按子项文件重算档案状态：1 无文件，2 部分，3 全部 */
    @Override
    public void updateStatus(Long liteArchiveId) {
        java.util.List<cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem> items = MemoryStore.list(
                cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem.class, i -> Objects.equals(i.getLiteArchiveId(), liteArchiveId));
        long with = items.stream().filter(i -> hasFiles(i.getFileIds())).count();
        LiteArchive a = new LiteArchive();
        a.setId(liteArchiveId);
        a.setStatus(with == 0 ? 1 : with < items.size() ? 2 : 3);
        update(a, null);
    }
}
