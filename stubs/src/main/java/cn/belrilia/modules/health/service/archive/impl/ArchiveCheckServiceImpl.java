// Stand-in for the back-end IArchiveCheckService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案自检任务：登记后由后台自检程序处理（status 0 排队，1 完成） */
@Primary
@DubboService
public class ArchiveCheckServiceImpl implements IArchiveCheckService {

    /** 后台程序：排队的任务在登记后稍候执行 */
    static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "archive-worker");
        t.setDaemon(true);
        return t;
    });
    static final int DELAY_SECONDS = 2;

    /** 同一档案是否已有排队中的自检 */
    @Override
    public boolean existCheckJob(Long cid, byte docType, String docParamValue) {
        return MemoryStore.findOne(ArchiveCheck.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getDocType(), docType)
                && Objects.equals(j.getDocParamValue(), docParamValue) && Objects.equals(j.getStatus(), 0)) != null;
    }

    @Override
    public void createCheckJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId) {
        ArchiveCheck j = new ArchiveCheck();
        j.setCid(cid);
        j.setDocType(docType);
        j.setDocParamValue(docParamValue);
        j.setStaffId(staffId);
        j.setTitle(title);
        j.setArchiveId(archiveId == null || archiveId.isEmpty() ? null : Long.valueOf(archiveId));
        j.setStatus(0);
        MemoryStore.save(j);
        WORKER.schedule(() -> check(j.getId()), DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * 自检程序：档案类型的每个自检项记一条结果，档案有有效生成文件为合格；档案6按参数值中的人员逐人检查其个人文件，
     * 人人有文件为合格。结果记入任务（status 1）与档案、年度档案的最近自检
     */
    static void check(Long id) {
        ArchiveCheck j = MemoryStore.get(ArchiveCheck.class, id);
        if (j == null || !Objects.equals(j.getStatus(), 0)) {
            return;
        }
        Archive archive = ArchiveServiceImpl.find(j.getCid(), j.getDocType(), j.getDocParamValue(), j.getArchiveId());
        Long archiveId = archive == null ? null : archive.getId();
        boolean hasFiles = archiveId != null && !MemoryStore.list(ArchiveFiles.class, f -> Objects.equals(f.getArchiveId(), archiveId)
                && !Boolean.FALSE.equals(f.getIsValid())).isEmpty();
        List<StaffInfo> staff = ArchiveServiceImpl.doc6Staff(j.getCid(), j.getDocType(), j.getDocParamValue());
        for (ArchiveCheckItem item : MemoryStore.list(ArchiveCheckItem.class, i -> Objects.equals(i.getDocType(), j.getDocType()))) {
            boolean qualified = j.getDocType() == 6 ? !staff.isEmpty() : hasFiles;
            for (StaffInfo s : staff) {
                ArchiveCheckDoc6UserView v = new ArchiveCheckDoc6UserView();
                v.setDocCheckId(j.getId());
                v.setDocCheckItemId(item.getId());
                v.setStaffId(s.getId());
                v.setStaffName(s.getStaffName());
                v.setDocCheckResultQualified(archiveId != null && MemoryStore.findOne(ArchiveFilesDetail.class,
                        d -> Objects.equals(d.getArchiveId(), archiveId) && Objects.equals(d.getStaffId(), s.getId())) != null);
                MemoryStore.save(v);
                qualified &= v.getDocCheckResultQualified();
            }
            ArchiveCheckDetail d = new ArchiveCheckDetail();
            d.setDocCheckId(j.getId());
            d.setDocCheckItemId(item.getId());
            d.setDocParamValue(j.getDocParamValue());
            d.setDocCheckResultQualified(qualified);
            MemoryStore.save(d);
        }
        if (archive != null) {
            archive.setCheckId(j.getId());
            MemoryStore.save(archive);
        }
        ArchiveServiceImpl.years(j.getCid(), j.getDocType(), j.getDocParamValue()).forEach(y -> {
                    y.setCheckId(j.getId());
                    MemoryStore.save(y);
                });
        j.setArchiveId(archiveId);
        j.setStatus(1);
        MemoryStore.save(j);
    }

    @Override
    public ArchiveCheck getById(Long id) {
        return MemoryStore.copyOf(ArchiveCheck.class, id);
    }
}
