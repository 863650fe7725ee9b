// Stand-in for the back-end IOccuptionalJudgeService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.judge.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.judge.OccuptionalJudge;
import cn.belrilia.modules.health.service.work.judge.IOccuptionalJudgeService;
import cn.belrilia.stub.MemoryStore;
import cn.hutool.core.util.ObjectUtil;
import com.github.pagehelper.PageInfo;
import java.util.Comparator;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class OccuptionalJudgeServiceImpl implements IOccuptionalJudgeService {
    private static final byte FINISHED = 3;

    /** 该员工最后填写的评定 */
    @Override
    public OccuptionalJudge lastJudgeStaff(Long staffId) {
        return MemoryStore.list(OccuptionalJudge.class, j -> Objects.equals(j.getCreateBy(), staffId)).stream().max(Comparator.comparing(OccuptionalJudge::getId))
                .map(ObjectUtil::cloneByStream).orElse(null);
    }

    @Override
    public boolean hasJudgeCompany(Long cid) {
        return MemoryStore.findOne(OccuptionalJudge.class, j -> Objects.equals(j.getCid(), cid)) != null;
    }

    @Override
    public OccuptionalJudge getById(Long id) {
        return MemoryStore.copyOf(OccuptionalJudge.class, id);
    }

    /** 保存（新增时为草稿，填写人为操作员工） */
    @Override
    public OccuptionalJudge save(OccuptionalJudge entity, Long staffId, Long cid) {
        entity.setCid(cid);
        if (entity.getId() == null) {
            entity.setCreateBy(staffId);
            entity.setStatus(entity.getStatus() == null ? Byte.valueOf((byte) 0) : entity.getStatus());
        }
        return ObjectUtil.cloneByStream(MemoryStore.update(ObjectUtil.cloneByStream(entity)));
    }

    @Override
    public void delete(OccuptionalJudge entity, Long staffId) {
        MemoryStore.delete(OccuptionalJudge.class, entity.getId());
    }

    /** 本企业已完成的评定，新的在前 */
    @Override
    public PageInfo<OccuptionalJudge> judgeFinishedPageInfo(JqGridParam param) {
        return MemoryStore.page(MemoryStore.list(OccuptionalJudge.class, j -> Objects.equals(j.getCid(), param.getCid()) && Objects.equals(j.getStatus(), FINISHED)).stream()
                .sorted(Comparator.comparing(OccuptionalJudge::getId).reversed()).collect(Collectors.toList()), param.getPage(), param.getRows());
    }
}
