// Stand-in for the back-end ArchiveViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveFiles;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveGenerator;
import cn.belrilia.modules.health.entity.archive.view.ArchiveView;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.archive.ArchiveViewService;
import cn.belrilia.modules.health.vo.archive.ArchiveJobCount;
import cn.belrilia.stub.MemoryStore;
import com.github.pagehelper.PageInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案视图与预览数据 */
@Primary
@DubboService
public class ArchiveViewServiceImpl implements ArchiveViewService {

    /** 排队中（status 0）的自检与生成任务数 */
    @Override
    public ArchiveJobCount getArchiveJobCount(Long cid) {
        ArchiveJobCount c = new ArchiveJobCount();
        c.setCheckJobNum(MemoryStore.list(ArchiveCheck.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getStatus(), 0)).size());
        c.setGeneratorJobNum(MemoryStore.list(ArchiveGenerator.class, j -> Objects.equals(j.getCid(), cid) && Objects.equals(j.getStatus(), 0)).size());
        return c;
    }

    /** 企业的三同时档案视图，分页 */
    @Override
    public PageInfo<ArchiveView> getDoc1(JqGridParam gparam) {
        return MemoryStore.page(MemoryStore.list(ArchiveView.class, v -> Objects.equals(v.getCid(), gparam.getCid())), gparam.getPage(), gparam.getRows());
    }

    /** 某类档案（按参数值）的预览数据：企业、档案与其有效生成文件 */
    private static Map<String, Object> docData(Long cid, byte docType, String value) {
        Map<String, Object> m = new HashMap<>();
        m.put("company", MemoryStore.copyOf(Company.class, cid));
        m.put("docParamValue", value);
        Archive archive = MemoryStore.findOne(Archive.class, a -> Objects.equals(a.getCid(), cid) && Objects.equals(a.getDocType(), docType)
                && Objects.equals(a.getDocParamValue(), value) && !Boolean.FALSE.equals(a.getIsValid()));
        m.put("archive", archive);
        m.put("files", archive == null ? List.of() : MemoryStore.list(ArchiveFiles.class, f -> Objects.equals(f.getArchiveId(), archive.getId())
                && !Boolean.FALSE.equals(f.getIsValid())));
        return m;
    }

    @Override
    public Map<String, Object> getDoc2Data(Long cid, String docParamValue) {
        return docData(cid, (byte) 2, docParamValue);
    }

    @Override
    public Map<String, Object> getDoc3Data(Long cid, String docParamValue) {
        return docData(cid, (byte) 3, docParamValue);
    }

    @Override
    public Map<String, Object> getDoc4Data(Long cid, String docParamValue) {
        return docData(cid, (byte) 4, docParamValue);
    }

    /** 个人档案预览：人员与其档案文件明细 */
    @Override
    public Map<String, Object> getDoc6Data(Long cid, String staffId) {
        Map<String, Object> m = new HashMap<>();
        StaffInfo staff = MemoryStore.copyOf(StaffInfo.class, staffId);
        m.put("staff", staff != null && Objects.equals(staff.getCid(), cid) ? staff : null);
        m.put("files", MemoryStore.list(ArchiveFilesDetail.class, d -> Objects.equals(d.getCid(), cid) && Objects.equals(String.valueOf(d.getStaffId()), staffId)));
        return m;
    }

    /** 按档案 id 的预览数据（企业检查记录） */
    @Override
    public Map<String, Object> getListCompanyInspection(Long cid, long id) {
        Archive archive = MemoryStore.copyOf(Archive.class, id);
        return archive == null || !Objects.equals(archive.getCid(), cid) ? new HashMap<>() : docData(cid, archive.getDocType(), archive.getDocParamValue());
    }
}
