// Stand-in for the back-end IArchiveFilesDetailViewService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.archive.ArchiveFilesDetail;
import cn.belrilia.modules.health.entity.archive.view.ArchiveFilesDetailView;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.service.archive.IArchiveFilesDetailViewService;
import cn.hutool.core.bean.BeanUtil;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 档案6文件明细视图：明细加人员姓名 */
@Primary
@DubboService
public class ArchiveFilesDetailViewServiceImpl implements IArchiveFilesDetailViewService {

    @Override
    public List<ArchiveFilesDetailView> getByCidConat(Long cid, Long archiveId) {
        return MemoryStore.list(ArchiveFilesDetail.class, d -> Objects.equals(d.getCid(), cid) && Objects.equals(d.getArchiveId(), archiveId)).stream()
                .map(d -> {
                    ArchiveFilesDetailView v = BeanUtil.copyProperties(d, ArchiveFilesDetailView.class);
                    StaffInfo s = MemoryStore.get(StaffInfo.class, d.getStaffId());
                    v.setStaffName(s == null ? null : s.getStaffName());
                    return v;
                }).collect(Collectors.toList());
    }

    @Override
    public PageInfo<ArchiveFilesDetailView> getFilesList(JqGridParam gparam, Long archiveId) {
        return MemoryStore.page(getByCidConat(gparam.getCid(), archiveId), gparam.getPage(), gparam.getRows());
    }

    /** 某人员（staffId）的文件 */
    @Override
    public PageInfo<ArchiveFilesDetailView> getFileList(JqGridParam gparam, Long archiveId, String staffId) {
        return MemoryStore.page(getByCidConat(gparam.getCid(), archiveId).stream().filter(v -> Objects.equals(String.valueOf(v.getStaffId()), staffId))
                .collect(Collectors.toList()), gparam.getPage(), gparam.getRows());
    }
}
