<html><head><meta charset="UTF-8"></head><body><h3>${companyName!} ${year!}年度职业卫生宣传培训一览表</h3>
<p>培训：${data.name!}</p></body></html>
