// Stand-in for the back-end IMsInfoService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.base.ms.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.base.ms.MsInfo;
import cn.belrilia.modules.health.service.base.ms.IMsInfoService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import com.github.pagehelper.PageInfo;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 管理制度：企业的制度条目，附件与附件名取自有效的上传记录 */
@Primary
@DubboService
public class MsInfoServiceImpl implements IMsInfoService {

    private static List<MsInfo> rows(Long cid, String key) {
        return MemoryStore.list(MsInfo.class, i -> Objects.equals(i.getCid(), cid) && !Boolean.FALSE.equals(i.getIsValid())
                && (StrUtil.isBlank(key) || StrUtil.contains(i.getInfoName(), key.trim()))).stream().map(i -> {
                    MsInfo copy = ObjectUtil.cloneByStream(i);
                    List<Long> ids = MsInfoUploadFileServiceImpl.valid(i.getId()).stream().map(f -> f.getFileId()).collect(Collectors.toList());
                    copy.setFileIds(ids.toArray(new Long[0]));
                    copy.setFileNames(ids.stream().map(id -> MemoryStore.get(SysFileModel.class, id)).filter(Objects::nonNull)
                            .map(SysFileModel::getFileName).collect(Collectors.joining(",")));
                    return copy;
                }).collect(Collectors.toList());
    }

    @Override
    public PageInfo<MsInfo> getMsInfoListByGridParam(JqGridParam param) {
        return MemoryStore.page(rows(param.getCid(), param.getSearchKey()), param.getPage(), param.getRows());
    }

    @Override
    public List<MsInfo> getMsInfoList(Long cid) {
        return rows(cid, null);
    }

    /** 每个企业一行：制度数与已上传附件的制度数 */
    @Override
    public List<MsInfo> getUploadCount(List<Long> cids) {
        return cids.stream().map(cid -> {
            List<MsInfo> infos = rows(cid, null);
            MsInfo count = new MsInfo();
            count.setCid(cid);
            count.setTotalCount(infos.size());
            count.setUploadCount((int) infos.stream().filter(i -> i.getFileIds().length > 0).count());
            return count;
        }).collect(Collectors.toList());
    }
}
