// Stand-in for the back-end IHarmfactorWorkService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.harmfactor.impl;

import cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorWork;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.stub.MemoryStore;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 岗位接触的危害因素 */
@Primary
@DubboService
public class HarmfactorWorkServiceImpl implements IHarmfactorWorkService {

    /** 企业接触的危害因素种数 */
    @Override
    public Integer countHarmNumByCid(Long cid) {
        return (int) MemoryStore.list(HarmfactorWork.class, h -> Objects.equals(h.getCid(), cid)).stream().map(HarmfactorWork::getHarmId).distinct().count();
    }

    /** 岗位的危害因素名称，以 spliter 连接 */
    @Override
    public String getHarmNamesByWork(Long cid, Long workId, String spliter) {
        return MemoryStore.list(HarmfactorWork.class, h -> Objects.equals(h.getCid(), cid) && Objects.equals(h.getWorkId(), workId)).stream()
                .map(HarmfactorWork::getHarmName).distinct().collect(Collectors.joining(spliter));
    }
}
