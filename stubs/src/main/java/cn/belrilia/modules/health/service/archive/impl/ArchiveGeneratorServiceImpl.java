// Stand-in for the back-end IArchiveGeneratorService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.Java2WordGeneratorTemp;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveGeneratorService;
import cn.belrilia.stub.MemoryStore;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.apache.dubbo.config.annotation.DubboService;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;

/** 档案生成任务：登记后由后台生成程序处理（status 0 排队，1 完成） */
@Primary
@DubboService
public class ArchiveGeneratorServiceImpl implements IArchiveGeneratorService {

    @Autowired
    private OssClientBean ossClientBean;

    /** 同一档案是否已有排队中的生成任务 */
    @Override
    public boolean existGeneratorJob(Long cid, byte docType, String docParamValue) {
        return MemoryStore.findOne(ArchiveGenerator.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getDocType(), docType)
                && Objects.equals(j.getDocParamValue(), docParamValue) && Objects.equals(j.getStatus(), 0)) != null;
    }

    @Override
    public void createGeneratorJob(Long cid, byte docType, String docParamValue, Long staffId, String title, String archiveId) {
        ArchiveGenerator j = new ArchiveGenerator();
        j.setCid(cid);
        j.setDocType(docType);
        j.setDocParamValue(docParamValue);
        j.setStaffId(staffId);
        j.setTitle(title);
        j.setArchiveId(archiveId == null || archiveId.isEmpty() ? null : Long.valueOf(archiveId));
        j.setStatus(0);
        MemoryStore.save(j);
        ArchiveCheckServiceImpl.WORKER.schedule(() -> generate(j.getId()), ArchiveCheckServiceImpl.DELAY_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * 生成程序：档案（无则按参数值建档并记入年度档案）的数据写成一份文档，记为档案的生成文件；档案6另为参数值中的每个人员
     * 写一份个人文档。完成后 status 1
     */
    void generate(Long id) {
        ArchiveGenerator j = MemoryStore.get(ArchiveGenerator.class, id);
        if (j == null || !Objects.equals(j.getStatus(), 0)) {
            return;
        }
        try {
            Archive archive = ArchiveServiceImpl.find(j.getCid(), j.getDocType(), j.getDocParamValue(), j.getArchiveId());
            if (archive == null) {
                archive = new Archive();
                archive.setCid(j.getCid());
                archive.setDocType(j.getDocType());
                archive.setDocParamValue(j.getDocParamValue());
                String type = ArchiveType.getArchiveType(j.getDocType()).getTitle();
                archive.setTitle(j.getDocType() > 1 && j.getDocType() < 6 ? j.getDocParamValue() + "年" + type : type);
                archive.setIsValid(true);
                archive.setCreateBy(j.getStaffId());
                MemoryStore.save(archive);
            }
            Long archiveId = archive.getId();
            ArchiveServiceImpl.years(j.getCid(), j.getDocType(), j.getDocParamValue()).forEach(y -> {
                        y.setArchiveId(archiveId);
                        MemoryStore.save(y);
                    });
            List<StaffInfo> staff = ArchiveServiceImpl.doc6Staff(j.getCid(), j.getDocType(), j.getDocParamValue());
            Map<String, Object> data = new HashMap<>();
            data.put("archive", archive);
            data.put("company", MemoryStore.get(Company.class, j.getCid()));
            data.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            data.put("staffList", staff);
            ArchiveFiles f = new ArchiveFiles();
            f.setCid(j.getCid());
            f.setArchiveId(archiveId);
            f.setGeneratorId(j.getId());
            f.setDocType(j.getDocType());
            f.setDocFileId(file(archive.getTitle(), data, j.getCid()));
            f.setIsValid(true);
            f.setCreateBy(j.getStaffId());
            MemoryStore.save(f);
            for (StaffInfo s : staff) {
                data.put("staffList", List.of(s));
                ArchiveFilesDetail d = new ArchiveFilesDetail();
                d.setCid(j.getCid());
                d.setArchiveId(archiveId);
                d.setGeneratorId(j.getId());
                d.setStaffId(s.getId());
                d.setDocFileId(file(s.getStaffName() + archive.getTitle(), data, j.getCid()));
                MemoryStore.save(d);
            }
            j.setArchiveId(archiveId);
            j.setStatus(1);
            MemoryStore.save(j);
        } catch (IOException e) {
            LoggerFactory.getLogger(ArchiveGeneratorServiceImpl.class).warn("档案生成失败：任务 {}", id, e);
        }
    }

    /** 按模板写成 .doc 存入文件存储，返回文件记录 id */
    private Long file(String name, Map<String, Object> data, Long cid) throws IOException {
        File doc = Java2WordGeneratorTemp.createDoc(data, "archive/archive.ftl", File.createTempFile("archive", ".doc").getPath());
        SysFileModel f = new SysFileModel();
        f.setCid(cid);
        f.setFileName(name + ".doc");
        f.setFileExt("doc");
        f.setDestPath(ossClientBean.OSSPutObject(UUID.randomUUID() + ".doc", doc, cid + "/archive", f.getFileName(), null));
        doc.delete();
        return MemoryStore.save(f).getId();
    }

    /** 档案最近一次生成任务 */
    @Override
    public ArchiveGenerator getGeneratorByArchiveId(Long archiveId) {
        List<ArchiveGenerator> list = MemoryStore.list(ArchiveGenerator.class, j -> Objects.equals(j.getArchiveId(), archiveId));
        return list.stream().max(Comparator.comparing(ArchiveGenerator::getId)).orElse(null);
    }
}
