// Stand-in for the back-end ILiteArchiveSimpleService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.litearchive.simple.impl;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.service.litearchive.impl.LiteArchiveServiceImpl;
import cn.belrilia.modules.health.service.litearchive.simple.ILiteArchiveSimpleService;
import cn.belrilia.modules.health.vo.litearchive.TsLiteArchiveVo;
import com.github.pagehelper.PageInfo;
import java.util.stream.Collectors;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 简易版三同时档案列表：关键字与完成（status 3）筛选 */
@Primary
@DubboService
public class LiteArchiveSimpleServiceImpl implements ILiteArchiveSimpleService {

    @Override
    public PageInfo<TsLiteArchiveVo> getTsLiteArchivePage(JqGridParam param, String kw, Long cid, Boolean finish, Boolean iscompliance) {
        List<TsLiteArchiveVo> rows = LiteArchiveServiceImpl.tsVos(kw, cid).stream()
                .filter(v -> finish == null || finish == Objects.equals(v.getStatus(), 3)).collect(Collectors.toList());
        return MemoryStore.page(rows, param.getPage(), param.getRows());
    }
}
